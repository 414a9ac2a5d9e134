/*
 * Binds each row of a LIGHT table cursor to a list item with up to three image buttons that send
 * numbered commands through comairPlay. A long press opens a settings dialog for renaming,
 * renumbering, choosing a product type or setting a delay. Per-row views live in a Vhoder stored
 * as the item's tag, while the dialogs, their buttons, vh1 and pos are shared fields that point at
 * the row last long-pressed. Sending is throttled by canSend: comair starts a thread that sleeps
 * 1200 ms and posts to hand, which either re-enables sending or plays a follow-up command and
 * chains comair(1). Edits go through isUpdate, which writes NUM and NAME, requeries the cursor and
 * refreshes the list.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MyBaseAdapter extends BaseAdapter{
	Dialog dialog;
	Toast toast;
	Vhoder vh1;
	int pos;
	/**
	 * Screen size is copied from MyApplication when the adapter is built; every row, button and
	 * dialog size below is a fraction of these two values.
	 */
	int width = MyApplication.screemW;
    int high = MyApplication.screemH;
    PicScale picScaler=new PicScale();
    /**
     * Nine built-in names followed by the same nine in English, in matching order, so index i and
     * i+9 map to the same string resource in getView.
     */
    private String[] names = {"智能灯","双色灯一代","双色灯二代","多彩灯","双色吸顶灯","多彩吸顶灯","一路控制器",
				 "二路控制器","三路控制器","Intelligent lamp","Generation 1 two-color lamp","Generation 2 two-color lamp",
                "Multi-color lamp","Two-color ceiling lamp","Multi-color ceiling lamp","One line controller","Two lines controller",
			    "Three lines controller"};
    Bitmap sure;
    Bitmap cancel;
    boolean canSend = true;//防止多次按button
    //textview查找id值
    int[] tv_id={R.id.tv_cmm,R.id.tv_ledid};
    /**
     * Filled in select_id from the settings dialog layout v_ad.
     */
    TextView[] tv = new TextView[tv_id.length];
    //六个layout查找id值
    int[] ly_id={R.id.layout_dialog1,R.id.layout_dialog2,R.id.layout_dialog3,
              R.id.layout_dialog4,R.id.layout_dialog5,R.id.layout_dialog6};  
    
    /**
     * Only entries 2, 3 and 5 get click listeners (renumber, product choice, delay); 0 and 1 are
     * only sized and styled.
     */
    LinearLayout[] ly_d;
    //按钮
    EditText et_id;
    EditText et_name;
    ImageView bsure;
    ImageView bcancel;
    ImageView bsure1;
    ImageView bcancel1;
    ImageView bsure2;
    ImageView bcancel2;
    Button btsure;
    Button btcancel;
    private SQLiteDatabase db;
    private Cursor cursor;
    private Context context;
    TextView tvr;
  //设置弹窗
  	Dialog dialogSet,dialogNum,dialogSureNum;
  	TextView tvTime;
  	ImageView timeSure,timeCancel;
  	View v_rid,v_ad,v_ad1;
  	//延时时间
  	Dialog dialogTimeDelay;
  	//选择时间延时seekbar
  	SeekBar seekbar;
  	
  	public MyBaseAdapter(Context context, Cursor cursor) {
		this.cursor = cursor;
		this.context=context;
		// The context must be a BaseActivity, or this cast throws; the adapter writes through that
		// activity's database.
		db = ((BaseActivity) context).db;
	}

	@Override
	public int getCount() {
		// Follows the cursor, so the requery in isUpdate changes the row count.
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from the cursor by position in getView, not through getItem or
		// getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Vhoder vh;
	    if(convertView==null){
		    vh = new Vhoder();
		    convertView=LayoutInflater.from(context).inflate(R.layout.menulayout, null);
		    // Row height is high*10.3/21/3; for high 1920 that is 19776/21 = 941.7, /3 = 313.9,
		    // cast to 313 px.
		    convertView.setLayoutParams(new AbsListView.LayoutParams(width,(int)(high*10.3f/21/3)));
		    convertView.setPadding(width/32, 0, 0,0);
		    // Not part of the layout: it holds the row's SELE value as text so the click handlers
		    // can pick a command.
		    vh.tv_choice=new TextView(context);
		    select_id(convertView,vh);
		     vh.iv_open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// canSend is cleared here and set back by the handler about 1200 ms later, so
					// repeated taps in that window send nothing.
					if(canSend){
						canSend=false;
						comair(1);
						// The command number is NUM*4-3; for NUM 3 it sends 9.
						comairPlay(Integer.valueOf(vh.tv_num.getText().toString())*4-3);
				 }
				}
			});
		    
			 vh.iv_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(canSend){
							canSend=false;
							comair(1);
							  // SELE "1" sends NUM*4, "6" or "61" opens ColorChoice with NUM as id
							  // and sends nothing, and any other value sends NUM*4-2; canSend is
							  // cleared in every case and restored by comair(1).
							  String choi = vh.tv_choice.getText().toString();
							  if(choi.equals("1")){
								  comairPlay(Integer.valueOf(vh.tv_num.getText().toString())*4);
								  }
							  else if(choi.equals("6") || choi.equals("61")){
								    //打开颜色窗口
								    Intent it = new Intent(context, ColorChoice.class);
								    it.putExtra("id", Integer.valueOf(vh.tv_num.getText().toString()));
									context.startActivity(it);
									
									}
							    else{
								   comairPlay(Integer.valueOf(vh.tv_num.getText().toString())*4-2);
								     }
							
								}
				}
			});
		      
		     vh.iv_close1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(canSend){
						canSend=false;
						comair(1);
						String choi = vh.tv_choice.getText().toString();
						// For SELE 6, 2, 22 or 61 this sends NUM*4, otherwise NUM*4-1; with NUM 2,
						// SELE 2 sends 8 and SELE 5 sends 7.
						if(choi.equals("6") || choi.equals("2") || choi.equals("22") || choi.equals("61"))
						 comairPlay(Integer.valueOf(vh.tv_num.getText().toString())*4);
						else
							{
				        comairPlay(Integer.valueOf(vh.tv_num.getText().toString())*4-1);
							}
					 }
				}
			});
			 	    
		    // Runs once per inflated row; it reattaches the shared dialog listeners and adds this
		    // row's long press.
		    change(vh);
		   
		   toast = new Toast(context);
		   convertView.setTag(vh);
		   
	    }
	    else{
		   vh=(Vhoder)convertView.getTag();
	    }		
	     // The long-press handler captures the holder, not the position, so the current position
	     // is kept on the tag and updated each time the view is recycled.
	     vh.ly_name.setTag(position);
	     // If the cursor cannot move there, the recycled view is returned with its previous
	     // contents.
	     if(cursor.moveToPosition(position)){
	    	  String name=cursor.getString(cursor.getColumnIndex("NAME"));
		  	  String id=cursor.getString(cursor.getColumnIndex("_ID"));
		  	  int num=cursor.getInt(cursor.getColumnIndex("NUM"));
		  	  int main = cursor.getInt(cursor.getColumnIndex("SELE"));
		  	  System.out.println(name);
		  	  vh.tv_name.setText(name);
		  	  //内置的名称换成当前语言的字符串
		  		for(int i =0;i<names.length;i++){
		  	  	if(name.equals(names[i])){
		  	  		if(i<9){
		  	  		// Assumes the nine string ids from R.string.lamp1 onward are consecutive and
		  	  		// in the same order as names. The English entries 9..17 reuse the same
		  	  		// offsets.
		  	  		vh.tv_name.setText(R.string.lamp1+i);
		  	  		}
		  	  		else{
		  	  		// For example "Multi-color lamp" at index 12 gives lamp1+3, the same resource
		  	  		// as index 3.
		  	  		vh.tv_name.setText(R.string.lamp1+(i-9));
		  	  		}
		  	  		}
		  	  	}
		  	  vh.tv_id.setText(id);
		  	  vh.tv_num.setText(num+"");
		  	  vh.tv_choice.setText(main+"");
		  	  // Shows or hides this row's buttons from its SELE value.
		  	  close(main,vh);
		  	 return convertView;
	    }
	    else{
		 return convertView;
	    }
	}
	
	public void change(final Vhoder vh) {
		//监听加长按事件
		ly_d[2].setOnClickListener(onclick);
		ly_d[3].setOnClickListener(onclick);
		ly_d[5].setOnClickListener(onclick);
		bsure.setOnClickListener(onclick);
	    bcancel.setOnClickListener(onclick);
	    bsure2.setOnClickListener(onclick);
		bcancel2.setOnClickListener(onclick);
		bsure1.setOnClickListener(onclick);
		bcancel1.setOnClickListener(onclick);
		timeSure.setOnClickListener(onclick);
		timeCancel.setOnClickListener(onclick);
		vh.ly_name.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Copies the row into the shared edit fields and puts each cursor at the end of
				// its text.
				et_name.setText(vh.tv_name.getText());
				et_id.setText(vh.tv_num.getText());
				et_name.setSelection(et_name.length());
                et_id.setSelection(et_id.length());
				dialogSet.setCancelable(false);
				ly_d[5].setVisibility(View.VISIBLE);
				if(vh.tv_choice.getText().toString().equals("21"))
					ly_d[5].setVisibility(View.GONE);
				dialogSet.show();
				// onclick and isUpdate read vh1 and pos to know which row the dialog is editing.
				vh1 = vh;
				pos=(Integer)v.getTag();
				return true;
			}
		});
		
	}
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		
		public void onClick(View v) {
			// Views are matched by reference against the shared fields, which select_id reassigns
			// for each inflated row.
			if(v==ly_d[2]){
			  if(isUpdate())
			    dialogNum.show();
			}		
			else if(v==ly_d[3]){
				if(isUpdate()){
					// Sets MainActivity.isResume and stores the row position in preferences before
					// starting ProductChoice with the row's _ID and the edited name.
					MainActivity.isResume=true;
			    Intent it = new Intent(context, ProductChoice.class);
				it.putExtra("id", Integer.valueOf(vh1.tv_id.getText().toString()));
				it.putExtra("name", et_name.getText().toString());
				PreferenceUtil.commitInt("pos", pos);
				context.startActivity(it);
				}
			}
			else if(v==ly_d[5]){
				if(isUpdate()){
				dialogTimeDelay.show();
				// Restores the saved delay step only while the minutes since it was saved are
				// below that step's minutes; step 2 (30 min) saved 20 minutes ago is restored, 45
				// minutes ago resets to 0. Step 0 always resets, since nothing is below 0.
				long t = Math.abs(timeCount());
				seekbarPro = PreferenceUtil.getInt("time"+vh1.tv_id.getText().toString(), 0);
				if(t<times[seekbarPro])
				seekbar.setProgress(seekbarPro);
				else{
					seekbarPro = 0;
					seekbar.setProgress(0);
					}
				}
			}
			else if(v==bsure){
				// The result is not needed here; isUpdate closes the dialog itself on success.
				isUpdate();
			}
			else if(v==bcancel){
				dialogSet.cancel();
			}
			else if(v==bsure2){
				// Plays command 0 at once; comair(3) then makes hand play the number shown in tvr
				// 1200 ms later.
				comairPlay(0);
				comair(3);
				dialogSureNum.cancel();
			}
			else if(v==bcancel2){
				dialogSureNum.cancel();
			}
			else if(v==bsure1){
				dialogNum.cancel();
				// tvr keeps the typed number as text; hand parses it when the confirm step runs.
				tvr.setText(et_id.getText());
				dialogSureNum.show();
			}
			else if(v==bcancel1){
				dialogNum.cancel();
			}
			else if(v==timeSure){
				//保存当前的时间和选择的时间
				SaveTime();
				if(canSend){
					String str = vh1.tv_choice.getText().toString();
					// SELE 6, 1, 2, 22 or 61 sends NUM*4-1, others NUM*4; comair(2) then plays
					// 60+seekbarPro after 1200 ms.
					if(str.equals("6") || str.equals("1") || str.equals("2")|| str.equals("22")|| str.equals("61"))
					 comairPlay(Integer.parseInt(vh1.tv_num.getText().toString())*4-1);
					else
				   comairPlay(Integer.parseInt(vh1.tv_num.getText().toString())*4);
					comair(2);
				}
				dialogTimeDelay.cancel();
			}
			else if(v==timeCancel){
				dialogTimeDelay.cancel();
			}
		}
	};
	/**
	 * Minutes for each seekbar step 0 to 8, in 15-minute steps matching the labels in time and
	 * time1.
	 */
	int[] times ={0,15,30,45,60,75,90,105,120};
	int seekbarPro=0;
	boolean isAdd = true;
   /**
     * 保存当前的时间和选择的时间
     */
    private void SaveTime(){
    	Time t = new Time();
        t.setToNow();
        // Time.month counts from 0, hence the +1; fields are not zero-padded.
        String value = new StringBuilder().append(t.year).append("-").append(t.month+1).append("-")
                                      .append(t.monthDay).append(" ").append(t.hour).append(":").append(t.minute).toString();
        // Keys end with the row's _ID, so each light keeps its own saved date and delay step.
        PreferenceUtil.commitString("date"+vh1.tv_id.getText().toString(), value);
        PreferenceUtil.commitInt("time"+vh1.tv_id.getText().toString(), seekbarPro);
    }
    /**
     * Matches the string SaveTime writes; numeric parsing accepts the unpadded fields.
     */
    private DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 计算保存的时间和当前时间的差（分钟）
     */
    private long timeCount(){
    	long timec = 0;
    	String timeN = PreferenceUtil.getString("date"+vh1.tv_id.getText().toString(), "");
    	// With nothing saved the result is 0.
    	if(!timeN.equals("")){
    	Time t = new Time();
    	t.setToNow();
    	try {
			// Saved time minus now is negative for a past time, so the caller takes the absolute
			// value; milliseconds go to seconds here and to whole minutes on return. A parse
			// failure leaves 0.
			timec =  (mFormat.parse(timeN).getTime()-
					mFormat.parse(new StringBuilder().append(t.year).append("-").append(t.month+1).append("-")
		            .append(t.monthDay).append(" ").append(t.hour).append(":").append(t.minute).toString()).getTime())/1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    return timec/60;
    }
	/**
	 * Indexed by seekbar progress, which setMax(8) keeps within 0 to 8.
	 */
	String[] time ={"0小时","15分钟","30分钟","45分钟","1小时","1小时15分钟","1小时30分钟","1小时45分钟","2小时",};
	String[] time1 ={"0h","15min","30min","45min","1h","1h15min","1h30min","1h45min","2h"};
    SeekBar.OnSeekBarChangeListener seekChange = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The language defaults to "zh"; any other value shows the English labels.
			if(PreferenceUtil.getString("language", "zh").equals("zh"))
		    tvTime.setText(time[progress]);
			else 
				tvTime.setText(time1[progress]);
			// Also updated by setProgress calls in onclick, so SaveTime stores the step on screen.
			seekbarPro = progress;
		}
	};
	/**
	 * Finds the row's views, then inflates fresh dialog layouts and builds new dialogs, replacing
	 * all shared dialog fields with this row's copies.
	 */
	public void select_id(View convertView ,Vhoder vh){
		vh.ly_name = (LinearLayout) convertView.findViewById(R.id.ly_nameN);
		vh.ly_close=(LinearLayout) convertView.findViewById(R.id.close_ly);
		vh.ly_close1=(LinearLayout) convertView.findViewById(R.id.close_ly1);
		vh.tv_name=(TextView) convertView.findViewById(R.id.name);
		vh.tv_name.setSelected(true);
		vh.iv_open=(ImageView)convertView.findViewById(R.id.open);
		vh.iv_close=(ImageView)convertView.findViewById(R.id.close2);
		vh.iv_close1=(ImageView)convertView.findViewById(R.id.close);
		// The three row buttons are squares of width/7.
		vh.iv_close.setLayoutParams(new LinearLayout.LayoutParams(width/7,width/7));
		vh.iv_close1.setLayoutParams(new LinearLayout.LayoutParams(width/7,width/7));
		vh.iv_open.setLayoutParams(new LinearLayout.LayoutParams(width/7,width/7));
		vh.tv_no=(TextView)convertView.findViewById(R.id.no);
		vh.tv_num=(TextView)convertView.findViewById(R.id.num);
		vh.tv_id=new TextView(context);
		v_ad = LayoutInflater.from(context).inflate(R.layout.albert,null);
		v_ad1 = LayoutInflater.from(context).inflate(R.layout.albert1,null);
		v_ad1.setPadding(0, 0, 0, high/40);
		v_rid= LayoutInflater.from(context).inflate(R.layout.reid,null);
		v_rid.setPadding(width/10, high/50, width/10, high/20);
		ly_d = new LinearLayout[ly_id.length];
		for(int i = 0;i<ly_id.length;i++){
			  ly_d[i]=(LinearLayout)v_ad.findViewById(ly_id[i]);
			  // The first two layouts are high/8.6 tall, the rest high/10.
			  if(i<2){
			  ly_d[i].setLayoutParams(new LinearLayout.LayoutParams(width*11/14,(int)(high/8.6f)));
			  }else
			  ly_d[i].setLayoutParams(new LinearLayout.LayoutParams(width*11/14,high/10));
			  ly_d[i].setBackgroundResource(R.drawable.a10);
			  ly_d[i].setPadding(width/20, width/40, width/20, width/40);
			}
		 for(int i = 0;i<tv_id.length;i++){
		 tv[i]=(TextView)v_ad.findViewById(tv_id[i]);
		 tv[i].setPadding(width/12, 0, 0, 0);
		 }
		 // One pair of scaled bitmaps, width/3.5 by high/15, is shared by every confirm and cancel
		 // button.
		 sure = picScaler.picScale(context,R.drawable.sure1, width/3.5f, high/15);
		 cancel = picScaler.picScale(context,R.drawable.cansel2, width/3.5f, high/15);
		 et_id=(EditText) v_ad.findViewById(R.id.et_num);
		 et_name=(EditText)v_ad.findViewById(R.id.et_rename);
		 bsure = (ImageView) v_ad.findViewById(R.id.asure);
		 bcancel = (ImageView) v_ad.findViewById(R.id.acancel);
		 bsure.setImageBitmap(sure);
		 bcancel.setImageBitmap(cancel);
		
		 bsure1 = (ImageView) v_ad1.findViewById(R.id.asure1);
		 bcancel1 = (ImageView) v_ad1.findViewById(R.id.acancel1); 
		 bsure1.setImageBitmap(sure);
		 bcancel1.setImageBitmap(cancel);
		 tvr = (TextView)v_rid.findViewById(R.id.rtv);
		 // English gets a smaller pixel text size of width/20.
		 if(PreferenceUtil.getString("language", "zh").equals("en"))
	     tvr.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/20);
		 bsure2 =(ImageView) v_rid.findViewById(R.id.rsure);
		 bcancel2 = (ImageView) v_rid.findViewById(R.id.rcancel);
		 bsure2.setImageBitmap(sure);
		 bcancel2.setImageBitmap(cancel);
		 
		    //延时时间
		  	View viewTime = LayoutInflater.from(context).inflate(R.layout.timedelay, null);
		  	tvTime = (TextView) viewTime.findViewById(R.id.textTime);
		  	seekbar = (SeekBar) viewTime.findViewById(R.id.seekBar1);
		  	// Eight steps give the nine indexes of times, time and time1.
		  	seekbar.setMax(8);
		  	seekbar.setOnSeekBarChangeListener(seekChange);
		  	timeSure = (ImageView) viewTime.findViewById(R.id.timeSure);
		  	timeCancel = (ImageView) viewTime.findViewById(R.id.timeCancel);
		  	timeSure.setImageBitmap(sure);
			timeCancel.setImageBitmap(cancel);
		  	dialogTimeDelay = new Dialog(context, R.style.dialog);
		 dialogSet = new Dialog(context,R.style.dialog);
		 dialogSureNum = new Dialog(context,R.style.dialog);
		 dialogNum = new Dialog(context,R.style.dialog);

		 // The settings dialog keeps its default window size; the other three are sized through
		 // new_dialog.
		 dialogSet.setContentView(v_ad);

		 dialogSureNum.setCancelable(false);
		 // For width 1080 the confirm dialog is 864 px wide.
		 new_dialog(v_rid, dialogSureNum, 0,0,(int)(4*width/5f),(int)(13*high/20f));
		 dialogNum.setCancelable(false);
		 new_dialog(v_ad1, dialogNum,0,0,4*width/5,(int)(2.7*high/11));
		 new_dialog(viewTime, dialogTimeDelay,0,0,4*width/5,(int)(3*high/11f));
	}
	public void CreateDialog(int id){
		
	}
	/**
	 * width and height are in pixels. The parameters width and high hide the screen-size fields
	 * inside this method.
	 */
	public void new_dialog(View v,Dialog dialog,int x,int y,int width,int high){
		dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = x;  
    	lp.y = y; 
        lp.width = width;
        lp.height =high;
        dialogWindow.setAttributes(lp);
	}
	public void comairPlay(int id){
		// Passes the command number with a fixed 1f to the static StartActivty.m_ComAir5, which
		// must be set before any tap.
		StartActivty.m_ComAir5.PlayComAirCmd(id,1f);	
	}
	/**
	 * Sets button visibility and backgrounds from the SELE value m; values not listed only reset
	 * the iv_close1 and iv_open backgrounds and keep the visibility left by the view's previous
	 * row.
	 */
	public void close(int m,Vhoder vh){
		vh.iv_close1.setBackgroundResource(R.drawable.buttonopen);
		if(m==1){
			vh.iv_close.setBackgroundResource(R.drawable.buttonlight);
			vh.ly_close.setVisibility(View.VISIBLE);
			vh.ly_close1.setVisibility(View.INVISIBLE);
		}
		else if(m==3){
			vh.ly_close.setVisibility(View.INVISIBLE);
			vh.ly_close1.setVisibility(View.INVISIBLE);
		}
		else if(m==4){
			vh.iv_close.setBackgroundResource(R.drawable.buttonopen);
			vh.ly_close.setVisibility(View.VISIBLE);
			vh.ly_close1.setVisibility(View.INVISIBLE);
		}
		else if(m==5){
			vh.iv_close.setBackgroundResource(R.drawable.buttonopen);
			vh.ly_close.setVisibility(View.VISIBLE);
			vh.ly_close1.setVisibility(View.VISIBLE);
		}
		else if(m==2|| m==22 || m ==21){
			vh.iv_close.setBackgroundResource(R.drawable.buttoncolor);
			vh.ly_close.setVisibility(View.VISIBLE);
			vh.ly_close1.setVisibility(View.VISIBLE);
			vh.iv_close1.setBackgroundResource(R.drawable.buttonlight);
		}
		else if(m==6 || m == 61){
			vh.iv_close.setBackgroundResource(R.drawable.buttoncolors);
			vh.ly_close.setVisibility(View.VISIBLE);
			vh.ly_close1.setVisibility(View.VISIBLE);
			vh.iv_close1.setBackgroundResource(R.drawable.buttonlight);
		}
		vh.iv_open.setBackgroundResource(R.drawable.buttonopen);
	}
	public void comair(final int id){
		// The sleep runs off the UI thread; the message goes to hand, which handles it on the
		// looper it was created with.
		new Thread(new Runnable() {				
			@Override
			public void run() {
				try{
					Thread.sleep(1200);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				Message msg = new Message();
			    msg.what=id;
				hand.sendMessage(msg);
			}
			}).start();
	}
	Handler hand = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// what 1 re-enables sending; 2 plays the delay command 60+seekbarPro; any other value
			// plays the number in tvr. The last two chain comair(1), so sending is re-enabled 1200
			// ms after the follow-up.
			if(msg.what==1){
				canSend=true;
			}
		  else if(msg.what==2){
			  comairPlay(60+seekbarPro);
			  comair(1);
		  }
			else{
				comairPlay(Integer.parseInt(tvr.getText().toString()));	
				comair(1);
		}
			return false;
		}
	});
	/**
	 * Returns true only when the number field holds a value from 1 to 12 and the row was updated;
	 * an empty field or an out-of-range number shows a centered toast and changes nothing.
	 */
	public boolean isUpdate(){
		boolean updated = false;
		if(et_id.getText().toString().equals("")){
			toast=Toast.makeText(context, R.string.nonum, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0 , 0);
			toast.show();
		}
		else{
		int id = Integer.parseInt(et_id.getText().toString());
		if(id>12 || id<1){
			toast=Toast.makeText(context, R.string.input, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0 , 0);
			toast.show();
		}
		else {
		String sql = "UPDATE LIGHT SET NUM=?,NAME=? WHERE _ID=?";
		System.out.println("name--"+et_name.getText());
		db.execSQL(sql, new Object[]{
				et_id.getText(),et_name.getText(),vh1.tv_id.getText()
			});
		// The requery reloads the rows so the count and texts reflect the update before the list
		// is redrawn.
		cursor.requery();
		notifyDataSetChanged();
		dialogSet.cancel();
		updated = true;
	}
		}
	return updated;
	}
}
