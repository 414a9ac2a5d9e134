/*
 * Supplies one centered black TextView per string to a grid, sized from the high value passed in,
 * so row height and text size scale with that height. A view handed back for reuse keeps its
 * styling and only gets new text.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 菜单GridView的适配器，每格显示一个菜单项的文字
 */
public class GridViewAdapter extends BaseAdapter {
	Context c;
	String[] strs;
	int high;

	public GridViewAdapter(Context c, String[] strs, int high) {
		this.c = c;
		this.strs = strs;
		this.high = high;
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return strs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// A recycled view already has its size, gravity and colour, so only a new view is styled;
		// both paths then set the text.
		if (convertView == null) {
			tv = new TextView(c);
			// 两行菜单占对话框的高度（屏幕高的7/30）
			tv.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, high / 10));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			// Text size is in raw pixels: with high 900, each row is 90 px tall and its text 30
			// px.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 30);
		} else {
			tv = (TextView) convertView;
		}
		tv.setText(strs[position]);
		return tv;
	}
}
