/*
 * Drives MainActivity through its list, menu, add, delete, ring, terms, language and back-key
 * paths. It checks the screens started, the LIGHT rows and preferences written, and the commands
 * and sounds played. Delete mode is a second MainActivity started by the first, so tests follow
 * from one instance to the next.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends LampTestBase {

	@Test
	public void listShowsCountedLampsInCurrentLanguageWithButtonsByType() {
		setType(2, 6);
		setType(3, 3);
		// The stored Chinese name of lamp 2 is expected to appear in English.
		db().execSQL("UPDATE LIGHT SET NAME=? WHERE _ID=2", new Object[] { "双色灯二代" });
		MainActivity main = main(3);
		ListView list = main.findViewById(R.id.LedView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.lamp1), ((TextView) row(main, 0).findViewById(R.id.name)).getText().toString());
		assertEquals("Intelligent lamp", main.getString(R.string.lamp1));
		assertEquals("1", ((TextView) row(main, 0).findViewById(R.id.num)).getText().toString());
		assertEquals("Generation 2 two-color lamp", ((TextView) row(main, 1).findViewById(R.id.name)).getText().toString());
		// For each row, the visibility of close_ly and close_ly1: the untouched lamp shows one,
		// type 6 both, and type 3 neither.
		int[][] shown = { { View.VISIBLE, View.INVISIBLE }, { View.VISIBLE, View.VISIBLE }, { View.INVISIBLE, View.INVISIBLE } };
		for (int i = 0; i < 3; i++) {
			assertEquals(shown[i][0], row(main, i).findViewById(R.id.close_ly).getVisibility());
			assertEquals(shown[i][1], row(main, i).findViewById(R.id.close_ly1).getVisibility());
		}
	}

	@Test
	public void menuButtonOpensGridOfSixInNormalModeOnly() {
		MainActivity main = main(2);
		menuButton(main).performClick();
		GridView grid = dialog().findViewById(R.id.gridview);
		assertTrue(dialog().isShowing());
		String[] cells = { main.getString(R.string.add), main.getString(R.string.deleted), main.getString(R.string.help),
				main.getString(R.string.ring), main.getString(R.string.tong), "中/En" };
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(cells[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		// Cell 2 opens Help; picking it must also dismiss the menu.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(Help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog().isShowing());
		// The hardware menu key must open the same grid as the button.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(dialog().findViewById(R.id.gridview) != null && dialog().isShowing());
		menu(main, 1);
		MainActivity delete = (MainActivity) follow(main).get();
		Dialog before = dialog();
		// In delete mode the button opens nothing, so the latest dialog is unchanged.
		menuButton(delete).performClick();
		assertEquals(before, dialog());
	}

	@Test
	public void addChoosesProductAndShowsNewLampLastWithSound() {
		laterRun(1);
		ActivityController<? extends Activity> controller = launch();
		MainActivity main = (MainActivity) controller.get();
		menu(main, 0);
		// Pausing stands for leaving the screen, so the later resume runs as it would on return
		// from the add screen.
		controller.pause();
		Intent add = shadowOf(main).getNextStartedActivity();
		// The new lamp goes into row _ID 2, one past the single listed lamp.
		assertEquals(2, add.getIntExtra("id", 0));
		ActivityController<ProductChoice> choice = org.robolectric.Robolectric.buildActivity(ProductChoice.class, add).setup();
		ListView products = choice.get().findViewById(R.id.lvP);
		// Position 3 is expected to store type 3 with its Chinese name and finish with result 1.
		products.performItemClick(null, 3, 3);
		assertTrue(choice.get().isFinishing());
		assertEquals(1, shadowOf(choice.get()).getResultCode());
		assertEquals("3", lamp(2, "SELE"));
		assertEquals("一路控制器", lamp(2, "NAME"));
		// Delivers that result before resume, after which the sound must play and two lamps be
		// listed.
		shadowOf(main).receiveResult(add, 1, shadowOf(choice.get()).getResultIntent());
		controller.resume();
		assertPlaying(R.raw.mind);
		ListView list = main.findViewById(R.id.LedView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, PreferenceUtil.getInt("count", 0));
	}

	@Test
	public void addStopsAtTwelveLamps() {
		MainActivity main = main(12);
		menu(main, 0);
		// With twelve lamps, no screen starts and only a toast shows.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.last), ShadowToast.getTextOfLatestToast());
		assertEquals(12, MainActivity.count);
	}

	@Test
	public void deleteModeRemovesLampsDownToOneThenReturnsToNormalMode() {
		MainActivity main = main(3);
		menu(main, 1);
		// Entering delete mode finishes this screen and starts another MainActivity that uses
		// MySimpleAdapter.
		assertTrue(main.isFinishing());
		MainActivity delete = (MainActivity) follow(main).get();
		ListView list = delete.findViewById(R.id.LedView);
		assertTrue(list.getAdapter() instanceof MySimpleAdapter);
		deleteRow(list, 1);
		assertPlaying(R.raw.mind);
		assertEquals(2, list.getAdapter().getCount());
		// The deleted row is gone, yet the table keeps twelve rows because a default row with _ID
		// 13 and number 1 is appended.
		assertEquals(0, db().rawQuery("SELECT * FROM LIGHT WHERE _ID=2", null).getCount());
		assertEquals(12, db().rawQuery("SELECT * FROM LIGHT", null).getCount());
		assertEquals(1, db().rawQuery("SELECT * FROM LIGHT WHERE _ID=13 AND NUM=1 AND SELE=1", null).getCount());
		deleteRow(list, 1);
		// Getting down to one lamp ends delete mode: this screen finishes, and the next one uses
		// MyBaseAdapter.
		assertTrue(delete.isFinishing());
		MainActivity normal = (MainActivity) follow(delete).get();
		assertTrue(((ListView) normal.findViewById(R.id.LedView)).getAdapter() instanceof MyBaseAdapter);
	}

	@Test
	public void deleteModeSpareRowNumberWrapsAfterTwelveAndLastLampStays() {
		laterRun(2);
		// With c starting at 12, the delete must wrap it to 1, and the appended row _ID 13 must
		// get number 1.
		PreferenceUtil.commitInt("c", 12);
		MainActivity main = (MainActivity) launch().get();
		menu(main, 1);
		MainActivity delete = (MainActivity) follow(main).get();
		ListView list = delete.findViewById(R.id.LedView);
		deleteRow(list, 0);
		assertEquals(1, PreferenceUtil.getInt("c", 0));
		assertEquals(1, db().rawQuery("SELECT * FROM LIGHT WHERE _ID=13 AND NUM=1", null).getCount());
		// Forcing delete mode back on shows the one remaining lamp in delete mode; its delete
		// button must open no confirmation.
		MainActivity.deleteMode = 1;
		MainActivity one = (MainActivity) follow(delete).get();
		list = one.findViewById(R.id.LedView);
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		list.getChildAt(0).findViewById(R.id.delete).performClick();
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backInDeleteModeReturnsToNormalMode() {
		MainActivity main = main(2);
		menu(main, 1);
		MainActivity delete = (MainActivity) follow(main).get();
		// Only the key-down event is sent; that alone must leave delete mode.
		delete.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, MainActivity.deleteMode);
		MainActivity normal = (MainActivity) follow(delete).get();
		assertTrue(((ListView) normal.findViewById(R.id.LedView)).getAdapter() instanceof MyBaseAdapter);
	}

	@Test
	public void ringChoiceIsStoredAndPlayed() {
		MainActivity main = main(1);
		menu(main, 3);
		ListView songs = dialog().findViewById(R.id.listSong);
		assertEquals(7, songs.getAdapter().getCount());
		assertEquals(main.getString(R.string.sound3), songs.getAdapter().getItem(2));
		// Item 2 is stored as song 3 and plays n3, so the stored value is the position plus one.
		songs.performItemClick(null, 2, 2);
		assertEquals(3, PreferenceUtil.getInt("song", 0));
		assertPlaying(R.raw.n3);
	}

	@Test
	public void termsLowerItemsSendFiftyFiveToFiftyNine() {
		MainActivity main = main(1);
		menu(main, 4);
		Dialog terms = dialog();
		assertEquals(main.getString(R.string.tongtitle), ((TextView) terms.findViewById(R.id.textView1)).getText().toString());
		// A touch outside the dialog at (-100, -100) must not close it.
		terms.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -100, -100, 0));
		terms.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -100, -100, 0));
		assertTrue(terms.isShowing());
		// The ids are listed in the order that yields 55 to 59, not in id order.
		int[] items = { R.id.textView4, R.id.textView3, R.id.textView7, R.id.textView6, R.id.textView5 };
		for (int id : items) {
			terms.findViewById(id).performClick();
		}
		assertEquals(java.util.Arrays.asList(55, 56, 57, 58, 59), sent);
	}

	@Test
	public void languageSwitchReopensScreenInChineseAndBack() {
		MainActivity main = main(1);
		menu(main, 5);
		// Switching language finishes this screen and reopens it.
		assertTrue(main.isFinishing());
		assertEquals("zh", PreferenceUtil.getString("language", ""));
		MainActivity zh = (MainActivity) follow(main).get();
		assertEquals("智能灯", ((TextView) row(zh, 0).findViewById(R.id.name)).getText().toString());
		menu(zh, 5);
		assertEquals("en", PreferenceUtil.getString("language", ""));
		assertEquals("Add", follow(zh).get().getString(R.string.add));
	}

	@Test
	public void englishMultiColourLampNameShowsAsThatLampInChineseInBothLists() {
		laterRun(2);
		// With English as the device language and Chinese chosen, an English stored name must
		// still be shown in Chinese.
		PreferenceUtil.commitString("phone", "en");
		PreferenceUtil.commitString("language", "zh");
		db().execSQL("UPDATE LIGHT SET NAME=? WHERE _ID=2", new Object[] { "Multi-color lamp" });
		MainActivity main = (MainActivity) launch().get();
		assertEquals("多彩灯", ((TextView) row(main, 1).findViewById(R.id.name)).getText().toString());
		menu(main, 1);
		ListView delete = follow(main).get().findViewById(R.id.LedView);
		// In delete mode the name is shown in name1, not name.
		assertEquals("多彩灯", ((TextView) delete.getChildAt(1).findViewById(R.id.name1)).getText().toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = main(1);
		back(main);
		assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After waiting past two seconds, the next back counts as a first press again, so only the
		// third press finishes.
		later(2100);
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/**
	 * Sends both halves of the key press, then runs what the press posted.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static void deleteRow(ListView list, int position) {
		list.getChildAt(position).findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the delete; idle then runs what the confirmation posted.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}
}
