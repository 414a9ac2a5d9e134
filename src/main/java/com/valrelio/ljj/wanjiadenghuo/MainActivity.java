/*
 * Main screen that lists stored lights from the LIGHT table and opens a custom dialog menu for
 * adding, deleting, help, ring choice, terms and language. onCreate reads screen size and
 * preferences, finds the views, then selectL queries the rows and binds MyBaseAdapter, or
 * MySimpleAdapter when the static deleteMode is 1. Mode and language changes finish this activity
 * and start a new one, clearing stop first so onDestroy does not end the process. MySimpleAdapter
 * also reads and writes deleteMode and calls PlayCmdSound.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 灯控APP主界面：显示灯设备列表，提供添加、删除、帮助、铃声选择、语言切换等菜单。
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set to the most recently created instance in onCreate; menu handlers and sound playback use
	 * it as their Context.
	 */
	public static Context c;// 上下文

	static ListView list;

	static MyBaseAdapter adapter;// 普通模式下灯列表的适配器

	static MySimpleAdapter adapt;// 删除模式下灯列表的适配器

	public static MediaPlayer mPlayer = null;// MediaPlayer 的对象

	static boolean isResume;// 从添加界面返回时，在onResume中重新查询数据

	/**
	 * Ring choice in 1..7, set from the ring list position plus one and saved under "song"; the
	 * sound played is the raw resource "n" + songIndex.
	 */
	public static int songIndex = 6;// 选中音乐的值

	LinearLayout ly;

	LinearLayout ly1;

	Dialog dialog;

	/**
	 * Highest _ID shown in the list; the add action increments it before passing it on as "id",
	 * and onResume reloads it from the "count" preference afterwards.
	 */
	static int count = 1;// 添加的设备数量

	boolean stop = false;// 为true时，销毁界面会结束整个进程

	boolean add = true;// 是否还能继续添加设备

	boolean isSelect = false;// 添加设备返回后，列表滚动到末尾

	Intent it;// 跳转到别的activity的Intent

	int width, high;// 屏幕的高宽

	/**
	 * Static, so the value survives finishing and restarting this activity; the restarted instance
	 * reads it to choose which adapter to bind.
	 */
	static int deleteMode = 0;// 为1时处于删除模式

	/**
	 * 0 means the next Back only shows the exit toast; the handler resets it to 0 two seconds
	 * after that toast.
	 */
	int n_back = 0;// 控制返回键退出程序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		c = this;
		it = new Intent();// 启动其他activity的Intent
		// 选中的歌曲
		songIndex = PreferenceUtil.getInt("song", 6);
		width = MyApplication.screemW;
		high = MyApplication.screemH;
		select_id();
		count = PreferenceUtil.getInt("count", 1);
		selectL(count);// 查询数据
		// 非删除模式下，销毁界面时退出程序
		if (deleteMode == 0) {
			stop = true;
		} else {
			stop = false;
		}

	}

	// 找到控件
	public void select_id() {
		ly = (LinearLayout) findViewById(R.id.listview1);
		// 设置布局的内边距
		ly.setPadding(width / 40, high * 5 / 14, width / 40, high / 21);
		ly1 = (LinearLayout) findViewById(R.id.listview2);
		ly1.setPadding(width * 56 / 64, high * 2 / 81, width * 7 / 128,
				high * 2 / 83);
		list = (ListView) findViewById(R.id.LedView);

	}

	// 创建dialog
	private void CreateDialog(int id) {
		// id selects the content: 0 is the ring list, 1 the terms, and any other value the grid
		// menu, which new_dialog docks at the bottom when id is 2.
		dialog = new Dialog(this, R.style.dialog);
		if (id == 0) {

			// Seven entries, so list positions 0..6 become songIndex 1..7 in onItemClick.
			String[] song = new String[7];// 音乐的条目

			song[0] = getString(R.string.sound1);
			song[1] = getString(R.string.sound2);
			song[2] = getString(R.string.sound3);
			song[3] = getString(R.string.sound4);
			song[4] = getString(R.string.sound5);
			song[5] = getString(R.string.sound6);
			song[6] = getString(R.string.sound7);

			// 布局
			View vSong = LayoutInflater.from(this).inflate(R.layout.listview,
					new LinearLayout(c), true);
			// listview上查找控件
			ListView listSong = (ListView) vSong.findViewById(R.id.listSong);// 歌曲列表

			// 适配器
			ArrayAdapter<String> adapters = new ArrayAdapter<String>(this,
					R.layout.textview, R.id.tvSong, song);

			// 设置对象的适配器
			listSong.setAdapter(adapters);

			// 设置点击事件
			listSong.setOnItemClickListener(this);
			new_dialog(vSong, dialog, 0, 0, width * 3 / 4, high * 18 / 30, id);

		} else if (id == 1) {

			// 同意条款的id
			int[] tvId = new int[7];
			// The order here, not the view id, fixes which command each row plays: index i sends
			// command i + 53, so textView4 at index 2 sends 55.
			tvId[0] = R.id.textView1;
			tvId[1] = R.id.textView2;
			tvId[2] = R.id.textView4;
			tvId[3] = R.id.textView3;
			tvId[4] = R.id.textView7;
			tvId[5] = R.id.textView6;
			tvId[6] = R.id.textView5;

			// 同意条款的实例数组
			TextView tv[] = new TextView[tvId.length];

			// 动态生成View
			View vTong = LayoutInflater.from(this).inflate(R.layout.tongyi,
					new LinearLayout(c), true);
			for (int i = 0; i < tv.length; i++) {
				// Copied to a final so each listener keeps its own row index; rows 2..6 send
				// commands 55..59.
				final int j = i;
				// 找到控件
				tv[i] = (TextView) vTong.findViewById(tvId[i]);
				// 设置字体大小和布局
				if (i == 1
						&& PreferenceUtil.getString("language", "zh").equals(
								"en")) {
					tv[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 30);

				} else {
					tv[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 20);
				}
				// Rows from index 2 get a fixed size and a click handler; indices 0 and 1 are
				// display only.
				if (i >= 2) {
					tv[i].setLayoutParams(new LinearLayout.LayoutParams(
							(int) (width / 2.0f), (int) (high / 19.0f)));
					// 点击事件
					tv[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 播放选中条目对应的命令音
							StartActivty.m_ComAir5.PlayComAirCmd(j + 53, 1.0f);
						}
					});

				}

			}
			// 条款的对话框
			new_dialog(vTong, dialog, 0, 0, width * 3 / 4, high * 21 / 30, id);
			// Touching outside does not close the terms dialog.
			dialog.setCanceledOnTouchOutside(false);
		} else {

			// 菜单对话框，布局采用GridView
			new_dialog(CreateMenu(), dialog, 0, 0, width * 38 / 40,
					high * 7 / 30, id); // 菜单
		}
		// 显示
		dialog.show();
	}

	// 创建菜单
	public View CreateMenu() {
		// The order of these labels must match the switch cases 1..6 in the click handler below.
		String[] strs = new String[] {

		getString(R.string.add), getString(R.string.deleted),
				getString(R.string.help), getString(R.string.ring),
				getString(R.string.tong), "中/En" };
		View viewMenu = LayoutInflater.from(c).inflate(R.layout.menuview, null);

		GridView gridView = (GridView) viewMenu.findViewById(R.id.gridview);

		GridViewAdapter adapterg = new GridViewAdapter(c, strs, high);

		gridView.setAdapter(adapterg);

		// 设置grid事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 退出对话框
				dialog.dismiss();

				// Grid positions 0..5 become cases 1..6.
				switch (position + 1) {
				case 1:
					// At most 12 lights: with 12 rows already shown a toast appears and nothing is
					// started.
					if (adapter.getCount() == 12) {
						Toast.makeText(c, R.string.last, Toast.LENGTH_SHORT)
								.show();
						add = false;
					} else {
						add = true;
					}
					if (add) {

						// Makes onResume re-query the list when this screen comes back from
						// ProductChoice.
						isResume = true;
						// 跳转到另一个activity设置
						Intent it = new Intent(c, ProductChoice.class);

						// 传递一个添加的数量
						count++;

						it.putExtra("id", count);
						// 添加的主界面识别，而不是灯设置的识别
						it.putExtra("main", "mian");

						startActivityForResult(it, 1);// 有一个返回值
					}
					break;
				case 2:
					// 删除
					stop = false;
					// 跳转别的界面
					it.setClass(c, MainActivity.class);
					startActivity(it);
					finish();
					// Set in the same click handler, before the restarted instance's onCreate runs
					// on the main thread, so that instance opens in delete mode.
					deleteMode = 1;

					break;
				case 3:
					// Cleared so that finishing here opens Help without ending the process.
					stop = false;
					it.setClass(c, Help.class);
					startActivity(it);
					finish();

					break;
				case 4:
					// 声音dialog
					CreateDialog(0);
					break;
				case 5:
					CreateDialog(1);
					break;
				case 6:
					// 切换语言
					if (PreferenceUtil.getString("language", "zh").equals("zh")) {
						switchLanguage("en");

					} else {
						switchLanguage("zh");
					}
					// stop is cleared before finish so that switching language restarts the screen
					// instead of exiting.
					stop = false;
					finish();
					Intent it = new Intent(MainActivity.this, MainActivity.class);
					startActivity(it);
					break;
				}
			}
		});
		return viewMenu;
	}

	// 设置dialog的属性
	public void new_dialog(View v, Dialog dialog, int x, int y, int width,
			int high, int id) {

		// x and y are window offsets, and width and high are pixel sizes; id 2, the menu, is also
		// pinned to the bottom.
		dialog.setContentView(v);
		// 设置窗口的属性
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = x; // 新位置X坐标
		lp.y = y; // 新位置Y坐标
		lp.width = width; // 宽度
		lp.height = high; // 高度
		dialogWindow.setAttributes(lp);
		if (id == 2) {
			dialogWindow.setGravity(Gravity.BOTTOM);
		}

	}

	// 点击菜单键出现的方法
	public void open(View v) {

		// Click handler for a view; opening the options menu leads to onMenuOpened, which shows
		// the dialog menu instead.
		openOptionsMenu();

	}

	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item exists only in normal mode; onMenuOpened also shows nothing in delete mode.
		if (deleteMode == 0) {
			menu.add(Menu.NONE, 1, 1, R.string.add);
		}
		return super.onCreateOptionsMenu(menu);

	}

	// 用dialog代替菜单键menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// 如果当前是删除模式，则不响应
		
		if (deleteMode == 0) {
			CreateDialog(2);// 传递一个值2
		}
		return false;// 返回false，同时取消系统默认menu调用
	}

	// 查询数据库
	public void selectL(int num) {

		// Loads rows whose _ID is at most num, e.g. count 3 gives rows 1, 2 and 3; cur is kept in
		// the inherited field.
		String sql = "SELECT * FROM LIGHT WHERE _ID<=?";
		cur = db.rawQuery(sql, new String[] { String.valueOf(num) });
		if (deleteMode == 0) {
			adapter = new MyBaseAdapter(c, cur);
			list.setAdapter(adapter);
			// A saved scroll position is applied once, then its flag is cleared so later queries
			// don't jump back.
			if (PreferenceUtil.getBoolean("ispos", false)) {
				list.setSelection(PreferenceUtil.getInt("pos", 0));

				PreferenceUtil.commitBoolean("ispos", false);

			}
			// isSelect is set in onActivityResult after an add, so the list scrolls to the end
			// once.
			if (isSelect) {
				list.setSelection(adapter.getCount());
				isSelect = false;
			}
		} else {
			// The current row count tells MySimpleAdapter how many lights remain, which decides
			// when deleting stops.
			adapt = new MySimpleAdapter(c, cur, cur.getCount());
			list.setAdapter(adapt);

		}
	}

	// 播放音乐
	public static void PlayCmdSound(String soundName, Context c) {

		if (mPlayer != null) {
			// The static player is released before it is replaced, so only one sound plays at a time.
			mPlayer.release();
		}
		// soundName is a raw resource name, such as "mind" or "n" + songIndex.
		mPlayer = MediaPlayer.create(c, c.getResources().getIdentifier(
				soundName, "raw", c.getPackageName()));
		// MediaPlayer.create prepares the player, so start can follow at once.
		mPlayer.setVolume(1.0f, 1.0f);
		mPlayer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode:请求码 resultCode:结果码
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1, the add flow, with returned data counts as a completed add.
		if (requestCode == 1 && data != null) {
			isSelect = true;
			// 播放提示音
			PlayCmdSound("mind", c);
		}

	}

	// 触发后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// First Back shows a toast and starts a 2 s timer; a second Back before the timer resets
		// n_back goes to super and leaves the screen.
		boolean keyState;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (deleteMode == 0) {
				if (n_back < 1) {
					Toast.makeText(MainActivity.this, R.string.exit,
							Toast.LENGTH_SHORT).show();
					n_back++;
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							// The message is delivered to handler, which runs its callback on the
							// thread that created it, so n_back is reset there.
							handler.sendMessage(message);
						}
					}).start();
					keyState = false;

				} else {

					keyState = super.onKeyDown(keyCode, event);

				}

			} else {
				// In delete mode, Back reopens this screen in normal mode. deleteMode is cleared
				// before the new instance's onCreate runs.
				it.setClass(c, MainActivity.class);
				startActivity(it);
				finish();
				deleteMode = 0;
				keyState = super.onKeyDown(keyCode, event);
			}

		} else {
			keyState = super.onKeyDown(keyCode, event);
		}

		return keyState;

	}

	/**
	 * Created with this activity, so its callback runs on the main thread that also reads n_back
	 * in onKeyDown.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				n_back = 0;
			}
			return true;
		}

	});

	// 在finish或销毁activity的时候调用的方法
	@Override
	protected void onDestroy() {

		// Ends the whole process when this normal-mode instance is destroyed.
		if (stop) {
			System.exit(0);
		}

		System.gc();
		super.onDestroy();
	}

	// activity在绘制前调用的方法onResume
	@Override
	protected void onResume() {

		// isResume is true only after the add action, so other resumes skip the query.
		if (isResume) {
			isResume = false;
			count = PreferenceUtil.getInt("count", 1);
			selectL(count);
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0..6 gives songIndex 1..7, e.g. the third entry saves 3 and plays "n3".
		songIndex = position + 1;// 设置歌曲的值

		PreferenceUtil.commitInt("song", songIndex);

		// 播放提示音
		PlayCmdSound("n" + songIndex, c);

		dialog.cancel();

	}

}
