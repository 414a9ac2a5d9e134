/*
 * List adapter for delete mode: each row shows a light's number and name from the LIGHT cursor,
 * with a delete icon. Tapping the icon while more than one light remains asks for confirmation,
 * then changes the LIGHT table, requeries the cursor and refreshes the list. count tracks the
 * remaining lights, and when it reaches 1 the adapter clears deleteMode and restarts MainActivity
 * in normal mode.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//删除模式下灯列表的适配器

public class MySimpleAdapter extends BaseAdapter {
	// LIGHT表的查询结果
	private Cursor cursor = null;
	/**
	 * Screen size is read once when the adapter is built.
	 */
	int width = MyApplication.screemW;
	int high = MyApplication.screemH;
	Vhoder v;
	PicScale p = new PicScale();
	Bitmap delete;
	Bitmap delete1;
	int count;
	private Context context;
	private SQLiteDatabase db;
	/**
	 * Counter kept under the "c" preference; it runs from 1 to 12 and is loaded whenever a new row
	 * view is built.
	 */
	int c = 0;

	// 在构造器中，对游标和上下文对象保存到全局变量中
	public MySimpleAdapter(Context context, Cursor cursor, int count) {
		// count is the row count at construction; db is taken from the context, so the context
		// must be a BaseActivity.
		this.cursor = cursor;
		this.context = context;
		this.count = count;
		// 使用界面已打开的数据库
		db = ((BaseActivity) context).db;

	}

	@Override
	public int getCount() {

		// The list size comes from the cursor; the separate count field only drives the delete
		// rules.
		return cursor.getCount();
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
		if (convertView == null) {
			v = new Vhoder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menulayout1, null);

			// Row height is high * 10.3 / 21 / 3, e.g. 1920 px gives 313 px.
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(width,
							(int) (high * 10.3f / 21.0f / 3.0f)));

			convertView.setPadding(width / 32, 0, 0, 0);

			v.tv_name = (TextView) convertView.findViewById(R.id.name1);

			v.tv_name.setSelected(true);

			v.iv_delete = (ImageView) convertView.findViewById(R.id.delete);
			// id的隐藏

			v.tv_id = new TextView(context);
			v.tv_num = (TextView) convertView.findViewById(R.id.num1);
			v.tv_no = (TextView) convertView.findViewById(R.id.no);
			delete = p.picScale(context, R.drawable.delete, width / 7,
					width / 7);
			delete1 = p.picScale(context, R.drawable.delete1, width / 7,
					width / 7);

			v.iv_delete.setImageBitmap(delete);
			v.tv_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 35);
			v.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 35);
			v.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, high / 35);

			// With only one light left the delete1 image is shown, and the click listener does
			// nothing.
			if (count == 1) {
				v.iv_delete.setImageBitmap(delete1);

			}
			// The listener is attached only when the view is built and captures this holder's
			// tv_id and tv_num, which each bind overwrites, so a recycled row deletes the light it
			// currently shows.
			iv_click(v.iv_delete, v.tv_id, v.tv_num);

			c = PreferenceUtil.getInt("c", 0);

			convertView.setTag(v);

		} else {
			v = (Vhoder) convertView.getTag();
		}
		if (cursor.moveToPosition(position)) {
			String name = cursor.getString(cursor.getColumnIndex("NAME"));
			String id = cursor.getString(cursor.getColumnIndex("_ID"));
			String num = cursor.getString(cursor.getColumnIndex("NUM"));

			v.tv_id.setText(id);
			v.tv_num.setText(num);
			v.tv_name.setText(name);

			// Entries 0..8 are Chinese names and 9..17 the English names in the same order.
			String[] names = { "智能灯", "双色灯一代", "双色灯二代", "多彩灯", "双色吸顶灯", "多彩吸顶灯",
					"一路控制器", "二路控制器", "三路控制器", "Intelligent lamp", "Generation 1 two-color lamp",
					"Generation 2 two-color lamp", "Multi-color lamp",
					"Two-color ceiling lamp", "Multi-color ceiling lamp",
					"One line controller", "Two lines controller",
					"Three lines controller" };

			// 显示的语言
			for (int i = 0; i < names.length; i++) {
				if (name.equals(names[i])) {

					// Both languages map to the same offset from lamp1, e.g. "Multi-color lamp" at
					// 12 and "多彩灯" at 3 both give lamp1 + 3.
					if (i < 9) {
						v.tv_name.setText(R.string.lamp1 + i);
					} else {
						v.tv_name.setText(R.string.lamp1 + (i - 9));
					}
				}
			}

		}

		return convertView;

	}

	public void iv_click(ImageView iv, final TextView tv, final TextView tv2) {
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting is refused when only one light remains.
				if (count > 1) {
					String text = "";
					if (PreferenceUtil.getString("language", "zh").equals("en")) {
						text = " Are you sure to delete the light of NO."
								+ tv2.getText().toString() + "?";
					} else {
						text = "确定要删除" + tv2.getText().toString() + "号灯吗？";
					}

					new AlertDialog.Builder(context)
							.setTitle(R.string.delete)

							.setMessage(text)

							.setPositiveButton(context.getString(R.string.sure),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// c wraps from 12 back to 0 before the increment, so
											// the saved values run 1..12.
											if (c >= 12) {
												c = 0;

											}
											c = c + 1;
											PreferenceUtil.commitInt("c", c);
											MainActivity.PlayCmdSound("mind",
													context);
											String sql1 = "INSERT INTO LIGHT(NAME,NUM,SELE) VALUES(?,?,?)";
											// 一个参数数组
											System.out.println("c==" + c);
											db.execSQL(sql1, new Object[] {

											"智能灯", c, 1 });
											// 删除的时候
											String sql = "DELETE FROM LIGHT WHERE _ID=?";
											// The row is removed by the hidden _ID captured for
											// this view.
											db.execSQL(sql, new Object[] { tv
													.getText() });

											// requery reruns the cursor's query, and
											// notifyDataSetChanged redraws the list with the new
											// rows.
											cursor.requery();

											notifyDataSetChanged();

											count -= 1;

											// Once one light is left, delete mode ends: deleteMode
											// is cleared before the new MainActivity starts, and
											// this screen is finished.
											if (count == 1) {
												MainActivity.deleteMode = 0;
												Intent it = new Intent(context,
														MainActivity.class);
												context.startActivity(it);
												((Activity) context).finish();
											}

										}

									})
							// 设置取消按钮及其事件

							.setNegativeButton(context.getString(R.string.cancel), null)

							.show();

				}
			}
		});
	}

}
