/*
 * Fixed list of eight product choices, each row pairing an image from imgs with a text from
 * strIntrodu at the same index. The row count comes from imgs, so both arrays must keep the same
 * length. Rows are one fifth of the screen height, and the text is made smaller in English.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 灯泡的适配器
 */
class ProductAdapter extends BaseAdapter {

	/**
	 * Indexed by list position together with strIntrodu, so both arrays must stay in the same
	 * order.
	 */
	int[] imgs = { R.drawable.pchoicez, R.drawable.pchoices,
			R.drawable.pchoiced, R.drawable.pchoice1, R.drawable.pchoice2,
			R.drawable.pchoice3, R.drawable.pchoices1, R.drawable.pchoiced1 };
	int[] strIntrodu = { R.string.choice1,
			R.string.choice2,
			R.string.choice3,
			R.string.choice4,
			R.string.choice5, R.string.choice6,
			R.string.choice7,
			R.string.choice8 };

	Context c;

	public ProductAdapter(Context c) {
		this.c = c;

	}

	@Override
	public int getCount() {

		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		vhoder vh;
		if (convertView == null) {
			vh = new vhoder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.productadapter, new LinearLayout(c), true);

			// Each row fills the screen width and is one fifth of its height, e.g. 384 px on a
			// 1920 px screen.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					MyApplication.screemW, (int) (MyApplication.screemH / 5.0f)));

			vh.iv = (ImageView) convertView.findViewById(R.id.piv);
			vh.tv = (TextView) convertView.findViewById(R.id.ptv);

			convertView.setTag(vh);

		} else {
			// A recycled row reuses the holder stored as its tag instead of finding its views
			// again.
			vh = (vhoder) convertView.getTag();
		}

		vh.iv.setImageResource(imgs[position]);
		vh.tv.setText(strIntrodu[position]);

		// The smaller size, e.g. 32 px on a 1080 px wide screen, is set only in English; in
		// Chinese the size is left unchanged.
		if (PreferenceUtil.getString("language", "zh").equals("en")) {
			vh.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.screemW / 33);
		}

		return convertView;
	}

	/**
	 * Row view holder, stored as the row's tag.
	 */
	public class vhoder {
		ImageView iv;
		TextView tv;

	}

}
