/*
 * Shows seven colored circles as ImageViews placed by margins inside a RelativeLayout, and turns
 * taps into commands sent through StartActivty.m_ComAir5.PlayComAirCmd. A circle tap sends the
 * comair value at that circle's index. The zhao, jian and tiao handlers send fixed values, and
 * liang sends a value derived from the "id" intent extra. Every send checks and clears canSend,
 * and comair() starts a thread that posts message 1 to hand after one second, which sets canSend
 * back. At most one command is therefore sent per second.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ColorChoice extends BaseActivity{
	
	private ImageView ivBack,iv;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;
	private RelativeLayout LAYOUT;
	private RelativeLayout.LayoutParams params;
	private final int w = MyApplication.screemW;
	private final int h = MyApplication.screemH;
	private ArrayList<ImageView> arrIVs = new ArrayList<ImageView>();
	private int[] color = {Color.CYAN, 0xffFF7F00, Color.GREEN, Color.YELLOW,
			Color.RED, Color.BLUE, Color.MAGENTA };
	private float[] xs = { w/2.2f, w/5.5f, w/1.9f, w/4.6f, w/2, w/2.9f, w/2};
	private float[] ys = { h/25f, h/6.5f, h/3.6f, h/3.2f, h/2.4f, h/2.1f, h/1.8f};
	/**
	 * Radii follow the screen height, e.g. h 1920 gives 213.3 for the first circle; h/15 and h/26
	 * are integer division.
	 */
	private float[] rs = { h/9.0f, h/13.5f, h/15, h/13.5f, h/19.0f, h/22.5f, h/26};
	private int[] comair = { 73, 70, 72, 71, 69, 74, 75};
	private int id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorc);
		id =  getIntent().getIntExtra("id", 0);
		init();
	}

	private void init() {
		ivBack = (ImageView)findViewById(R.id.colorBack);
		ivBack.setLayoutParams(new LinearLayout.LayoutParams(w / 10, w / 10));
		LAYOUT = (RelativeLayout)findViewById(R.id.LayoutColor);
		for (int i = 0; i < xs.length; i++) {
			iv = new ImageView(this);
			// Each bitmap is a square twice the truncated radius, e.g. 426 by 426, with the circle
			// centered in it.
			bitmap = Bitmap.createBitmap((int)(rs[i] * 2), (int)(rs[i] *2),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color[i]);
			canvas.drawCircle((int)rs[i], (int)rs[i], (int)rs[i], paint);
			iv.setImageBitmap(bitmap);
			
			// The cast binds to rs[i] before doubling, so the view here is 2 * 213 = 426, the same
			// size as the bitmap.
			params = new RelativeLayout.LayoutParams((int)rs[i] * 2,
					(int)rs[i] * 2);
			params.leftMargin = (int)xs[i];
			params.topMargin = (int)ys[i];
			
			iv.setLayoutParams(params);
			// Ids 0 to 6 equal the array indices, and the click listener relies on this to find
			// which circle was tapped.
			iv.setId(i);
			iv.setOnClickListener(onclick);
			arrIVs.add(iv);	
			

			LAYOUT.addView(iv);

		}
	}
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < xs.length; i++) {
				// canSend gates sending. It is cleared here and set again one second later by
				// comair().
				if(v.getId() == i && canSend){
					canSend = false;
					comair();
					
					ObjectAnimator
					.ofFloat(arrIVs.get(i), "ScaleX", 1f,1.2f,1f,1.2f,1f)
					.setDuration(500).start();
			ObjectAnimator
					.ofFloat(arrIVs.get(i), "ScaleY", 1f,1.2f,1f,1.2f,1f)
					.setDuration(500).start();
			
					StartActivty.m_ComAir5.PlayComAirCmd(comair[i], 1);
				}
			}
		}
	};
	
	private void comairPlay(int id){
		if(canSend){
			canSend = false;
			comair();
			StartActivty.m_ComAir5.PlayComAirCmd(id, 1);
		}
	}
	
	public void backC(View v){
		finish();
	}
	public void zhao(View v){
		comairPlay(76);
	}
	public void jian(View v){
		comairPlay(77);
	}
	public void tiao(View v){
		comairPlay(78);
	}
	public void liang(View v){
		// id is 0 when the intent lacks the extra, so 0 is sent; e.g. id 3 sends 12.
		comairPlay(id * 4);
	}
	
	boolean canSend = true;
	public void comair() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				hand.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built on the UI thread with the activity, so the one-second re-enable runs on the same
	 * thread that reads canSend.
	 */
	Handler hand = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				canSend = true;
				break;
			}
			// Returning false lets the Handler's own handleMessage run too; only what 1 is acted
			// on here.
			return false;
		}
	});
}
