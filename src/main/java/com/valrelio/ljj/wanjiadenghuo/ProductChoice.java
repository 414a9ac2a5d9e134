/*
 * Lets the user pick a product type for one row of the LIGHT table, whose id and current name
 * arrive as intent extras. Tapping a list row maps its position through index to a SELE code and
 * calls SavePro. Row 1 first opens a reused dialog, whose one and two handlers finish the save
 * using the stored position. SavePro refuses a third multi-color lamp, writes SELE and NAME,
 * records a preference and closes the screen.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

/**
 * 产品选择
 */
public class ProductChoice extends BaseActivity{
	
	private ImageView ivBack; 
	private ListView listview;
	private Intent it;
	private Dialog dialog;
	private int position;
	private int id;
	private String proName;
	/**
	 * Set false only for one refused save; SavePro resets it to true before showing the toast.
	 */
	private boolean isADD;//判断多彩灯是否超过两个
	/**
	 * When non-null, the caller gets a result back and SavePro stores count instead of ispos.
	 */
	private String main="";
	/**
	 * Read when the activity object is constructed, so MyApplication must already hold the screen
	 * width.
	 */
	private final int w=MyApplication.screemW;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pchoice);
		it=getIntent();
		id=it.getIntExtra("id", 0);//id
		proName=it.getStringExtra("name");
		isADD=true;
		main=it.getStringExtra("main");
		ivBack=(ImageView)findViewById(R.id.pBack);
		// Makes the back button a square one tenth of the screen width.
		ivBack.setLayoutParams(new LinearLayout.LayoutParams(w/10, w/10));
		listview=(ListView)findViewById(R.id.lvP);
		ProductAdapter adapter=new ProductAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemListener);
	}
	
	private String[] name={"智能灯","双色灯二代","多彩灯","一路控制器","二路控制器",
			"三路控制器","双色吸顶灯","多彩吸顶灯","双色灯一代"};
	private String[] names={"智能灯","双色灯一代","双色灯二代","多彩灯",
			"双色吸顶灯","多彩吸顶灯","一路控制器",
			"二路控制器","三路控制器","Intelligent lamp","Generation 1 two-color lamp","Generation 2 two-color lamp"
			,"Multi-color lamp","Two-color ceiling lamp","Multi-color ceiling lamp","One line controller"
			,"Two lines controller","Three lines controller"};
	/**
	 * Maps list position to a SELE code: position 2 gives 6 and position 7 gives 61, the two codes
	 * getColor counts.
	 */
	private int[] index={1,2,6,3,4,5,22,61};
	
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position==1) {
				ProductChoice.this.position=position;
				if (dialog==null) {
					dialog=new Dialog(ProductChoice.this, R.style.dialog);
		    		View v=LayoutInflater.from(ProductChoice.this).inflate(R.layout.dialog_pro, null);
		    		// Built on the first tap only and then reused, sized to 3/4 of the screen
		    		// width by 1/6 of its height.
		    		new_dialog(v, dialog, 0, 0, 3*MyApplication.screemW/4, MyApplication.screemH/6);
				}
				dialog.show();
			}else{
				int sele = index[position];
				SavePro(position,sele,name[position]);
			}
		}

	};

	private void SavePro(int row,int sele,String name1) {
		
		
		// Rows 2 and 7 are the multi-color lamps, so once two rows with those codes are stored the
		// save is refused.
		if ((row==2||row==7)&&getColor()>=2) {
			isADD=false;
		}
		
		
		if (isADD) {
			
			if (proName!=null) {
				// A name that still equals any built-in product name, in either language, is
				// replaced by the new product name; any other custom name is kept.
				for (int i = 0; i < names.length; i++) {
					if (proName.equals(names[i])) {
						proName=name1;
					}
				}
			}
			else {
				proName=name1;
			}
			String sql="UPDATE LIGHT SET SELE=?,NAME=? WHERE _ID=?";
			db.execSQL(sql, new Object[]{sele,proName,id});//修改数据库
			
			
			if (main!=null) {
				// Stores the edited row id under count and returns result code 1 with choice=yes.
				PreferenceUtil.commitInt("count", id);
				
				it.putExtra("choice", "yes");
				setResult(1, it);
			}
			else {
				PreferenceUtil.commitBoolean("ispos", true);
			}
		
			finish();
		}else {
			isADD=true;
			Toast.makeText(ProductChoice.this, R.string.onlytwo, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取多彩灯已经设置成功的个数
	 * @return 多彩灯的数量
	 */
	private int getColor() {
		// cur and db are inherited from BaseActivity. The row being edited counts too if it
		// already has code 6 or 61.
		String sql="SELECT * FROM LIGHT WHERE SELE=6 OR SELE=61";
		cur=db.rawQuery(sql, null);
		int n=cur.getCount();
		cur.close();
		return n;
	}
	
	public void new_dialog(View v, Dialog dialog, int x, int y,int width,int high) {
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = x;// 新位置X坐标
		lp.y = y; // 新位置Y坐标
		lp.width = width; // 宽度
		lp.height = high; // 高度
		dialogWindow.setAttributes(lp);
	}
	
	
	public void backP(View v) {
		finish();
	}
	
	public void one(View v) {
		dialog.dismiss();
		// Saves code 21 with the last entry of name for the stored position.
		SavePro(position,21,name[name.length-1]);
	}
	
	public void two(View v) {
		dialog.dismiss();
		// With position 1 this saves index[1], which is code 2, with name[1].
		SavePro(position,index[position],name[position]);
	}
	
}
