/*
 * Shows a looping nine-page guide in a ViewPager with a row of dot indicators. The adapter reports
 * Integer.MAX_VALUE pages and maps each position to views by position % 9. The pager starts at
 * 900, so page 0 shows with room to swipe both ways. onPageSelected gives only the selected page
 * its drawable and highlighted dot. After the user has reached the eighth page, returning to the
 * first opens a dialog offering MainActivity; the back key goes there directly, and onPause stores
 * "help" as 1.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Help extends BaseActivity implements ViewPager.OnPageChangeListener {

	int high = MyApplication.screemH;
	int width = MyApplication.screemW;

	int[] iv_id = { R.drawable.jiemian1, R.drawable.jiemian2,
			R.drawable.jiemian3, R.drawable.jiemian4, R.drawable.jiemian5,
			R.drawable.jiemian6, R.drawable.jiemian7, R.drawable.jiemian8,
			R.drawable.jiemian9 };
	ImageView imageView;
	ViewPager viewpager;
	View[] views = new View[iv_id.length];
	ViewGroup group;
	ImageView[] iv_yuan = new ImageView[iv_id.length];
	Bitmap bt_yuan1;
	Bitmap bt_yuan2;

	TextView tv2;
	View viewHelp5;
	View viewHelp7;
	boolean exit = false;
	Intent it = new Intent();
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		PreferenceUtil.init(this);
		dialog = new AlertDialog.Builder(this).create();

		select_id();

		pager();

		if (0 == PreferenceUtil.getInt("help", 0)) {
			exit = true;
		}
	}

	public void select_id() {

		viewHelp7 = LayoutInflater.from(this).inflate(R.layout.help_7,
				new RelativeLayout(this), true);
		// Bottom padding is 1/27 of the screen height, e.g. 71 px at a height of 1920.
		viewHelp7.setPadding(0, 0, 0, high / 27);
		viewHelp5 = LayoutInflater.from(this).inflate(R.layout.help_5,
				new RelativeLayout(this), true);
		viewHelp5.setPadding(0, 0, 0, high / 27);
		tv2 = (TextView) viewHelp5.findViewById(R.id.tv_www);
		// The text is 1/50 of screen height in pixels, e.g. 1920 gives 38 px.
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 50);
		tv2 = (TextView) viewHelp7.findViewById(R.id.tv_tb);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 50);

		viewpager = (ViewPager) findViewById(R.id.viewPager);
		group = (ViewGroup) findViewById(R.id.yuan);
		// Both dot bitmaps get width/70 for both size arguments, e.g. 15 at width 1080. bt_yuan1
		// marks the current page and bt_yuan2 the others.
		bt_yuan1 = new PicScale().picScale(this, R.drawable.yuan1, width / 70,
				width / 70);
		bt_yuan2 = new PicScale().picScale(this, R.drawable.yuan2, width / 70,
				width / 70);
	}

	public void pager() {
		for (int i = 0; i < iv_yuan.length; i++) {
			ImageView imageView2 = new ImageView(this);
			iv_yuan[i] = imageView2;
			if (i == 0) {
				iv_yuan[i].setImageBitmap(bt_yuan1);
			} else {
				iv_yuan[i].setImageBitmap(bt_yuan2);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// These margins are raw pixels, so the dot spacing does not scale with screen density.
			params.leftMargin = 5;
			params.rightMargin = 5;
			group.addView(imageView2, params);
		}
		// The last page is viewHelp5 (help_5), the one before it is viewHelp7 (help_7), and the
		// first seven are plain ImageViews.
		for (int i = 0; i < views.length; i++) {
			if (i < views.length - 2) {
				imageView = new ImageView(this);
				views[i] = imageView;
			} else if (i == views.length - 1) {
				views[i] = viewHelp5;
			} else {
				views[i] = viewHelp7;
			}
		}
		viewpager.setAdapter(new MyAdapter());
		viewpager.setOnPageChangeListener(this);
		// 900 % 9 = 0, so the pager lands on the first page, whose dot was already set to bt_yuan1
		// above.
		viewpager.setCurrentItem(views.length * 100);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Folds the unbounded position back to a page index, e.g. 905 becomes 5.
		setImageBackground(position % views.length);
	}

	int loopCount = 0;

	private void setImageBackground(int selectItems) {
		// loopCount counts visits to index 7, which is viewHelp7. The dialog below opens on page 0
		// only once this count is above zero, so the first arrival at page 0 never opens it.
		if (selectItems == views.length - 2) {
			loopCount++;
		}
		for (int i = 0; i < iv_yuan.length; i++) {
			if (i == selectItems) {
				System.out.println(i + "===" + iv_id[i]);
				// Only the selected page keeps its background drawable; every other page is reset
				// to 0.
				views[i].setBackgroundResource(iv_id[i]);
				iv_yuan[i].setImageBitmap(bt_yuan1);
			} else {
				views[i].setBackgroundResource(0);

				iv_yuan[i].setImageBitmap(bt_yuan2);
			}
		}
		if (selectItems == 0 && loopCount > 0) {
			dialog.setMessage(getResources().getString(R.string.start));
			// The negative button shows the "sure" text and leaves for MainActivity, and the
			// positive button shows "cancel" and only dismisses. The same dialog is reused, and
			// each setButton call replaces the earlier listener.
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
					.getString(R.string.sure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							it.setClass(Help.this, MainActivity.class);
							startActivity(it);
							finish();
						}
					});
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
					.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The very large count lets the pager wrap in both directions, and every position is
			// folded back with % views.length.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views[position % views.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views[position % views.length], 0);
			return views[position % views.length];
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first press event and ignores auto-repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			it.setClass(this, MainActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// iv_yuan and views both have iv_id.length entries, so one index covers both arrays.
		for (int i = 0; i < iv_yuan.length; i++) {
			iv_yuan[i].setImageBitmap(null);
			views[i].setBackgroundResource(0);
		}
		if (bt_yuan1 != null && !bt_yuan1.isRecycled()) {
			bt_yuan1.recycle();
		}
		if (bt_yuan2 != null && !bt_yuan2.isRecycled()) {
			bt_yuan2.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Marks the guide as seen; onCreate sets exit only while "help" is still 0.
		PreferenceUtil.commitInt("help", 1);
		super.onPause();
	}
}
