/*
 * Plain holder of public references to one row's views: five text views, four image views and
 * three layouts. It has no logic and never fills its own fields.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Vhoder {
	public TextView tv_id;
	public TextView tv_name;
	public TextView tv_choice;
	public TextView tv_no;
	public TextView tv_num;
	public ImageView iv_delete;
	public ImageView iv_open;
	public ImageView iv_close;
	public ImageView iv_close1;
	public LinearLayout ly_name;
	public LinearLayout ly_close;
	public LinearLayout ly_close1;
	
}
