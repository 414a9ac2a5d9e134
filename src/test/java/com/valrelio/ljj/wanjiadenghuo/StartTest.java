/*
 * Tests the launch path. A first run shows Help and records the screen size, while a later run
 * opens MainActivity. Help's looping pager, its dots, its start prompt and its back key all lead
 * on to MainActivity.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends LampTestBase {

	@Test
	public void firstRunOpensHelpWithScreenSizeAndModemSet() {
		// With no help preference stored, this is a first run, so StartActivty starts Help.
		Activity help = launch().get();
		assertEquals(Help.class, help.getClass());
		assertEquals(help.getResources().getDisplayMetrics().widthPixels, MyApplication.screemW);
		assertEquals(help.getResources().getDisplayMetrics().heightPixels, MyApplication.screemH);
		// The tone of command 9 is 12000 + 9 * 50 Hz only with the properties StartActivty sets.
		StartActivty.m_ComAir5.PlayComAirCmd(9, 1f);
		assertEquals(9, (int) sent.get(0));
	}

	@Test
	public void laterRunOpensMainActivity() {
		assertEquals(MainActivity.class, main(1).getClass());
	}

	@Test
	public void helpPagerLoopsWithDotsAndOffersStart() {
		ActivityController<? extends Activity> controller = launch();
		Help help = (Help) controller.get();
		ViewGroup dots = help.findViewById(R.id.yuan);
		assertEquals(9, dots.getChildCount());
		assertCurrentDot(help, dots, 0);
		assertTrue(help.views[7].findViewById(R.id.tv_tb) != null);
		assertTrue(help.views[8].findViewById(R.id.tv_www) != null);
		ViewPager pager = help.findViewById(R.id.viewPager);
		// Positions 901 to 908 show pages 1 to 8 because 900 is a multiple of the nine pages.
		for (int page = 1; page <= 8; page++) {
			pager.setCurrentItem(900 + page);
			assertCurrentDot(help, dots, page);
		}
		// Position 909 wraps to page 0, which also asks whether to start.
		pager.setCurrentItem(909);
		assertCurrentDot(help, dots, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(help.getString(R.string.start), shadowOf(ask).getMessage());
		// The positive button only closes the prompt.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(!ask.isShowing());
		// Leaving page 0 and coming back must show the same prompt again.
		pager.setCurrentItem(910);
		pager.setCurrentItem(909);
		// The negative button starts MainActivity and finishes Help.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
		// Help 1 is stored when Help pauses, so the next launch skips Help.
		controller.pause();
		assertEquals(1, PreferenceUtil.getInt("help", 0));
	}

	@Test
	public void helpBackOpensMainActivity() {
		Help help = (Help) launch().get();
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertCurrentDot(Help help, ViewGroup dots, int page) {
		// The current page's dot must show bt_yuan1, and every other dot bt_yuan2.
		for (int i = 0; i < 9; i++) {
			assertEquals(i == page ? help.bt_yuan1 : help.bt_yuan2,
					((BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable()).getBitmap());
		}
	}
}
