/*
 * Tests the lamp rows of MainActivity's normal list. It checks the row buttons' commands by lamp
 * type, with repeated taps dropped within a time window. It also checks the settings dialog opened
 * by long-pressing a row: renaming, numbering, pairing, changing type and the delay timer. A
 * command that follows another arrives only after a delay, so tests wait 1.3 s with later.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class MyBaseAdapterTest extends LampTestBase {

	@Test
	public void rowButtonsSendTheLampsCommandsOncePerTimeWindow() {
		MainActivity main = main(1);
		tap(main, 0, R.id.open);
		// The second tap comes inside the window and sends nothing.
		row(main, 0).findViewById(R.id.open).performClick();
		assertEquals(Arrays.asList(1), sent);
		later(1300);
		tap(main, 0, R.id.close2);
		assertEquals(Arrays.asList(1, 4), sent);
	}

	@Test
	public void rowButtonCommandsFollowTheLampType() {
		// Lamp types for rows 1 to 3 in two runs; the expected commands come from close2, then
		// close, on each row.
		int[][] types = { { 2, 21, 22 }, { 6, 61, 1 } };
		for (int[] t : types) {
			for (int i = 0; i < 3; i++) {
				setType(i + 1, t[i]);
			}
			MainActivity main = main(3);
			// Clears anything sent before the taps, so the list holds only theirs.
			sent.clear();
			for (int i = 0; i < 3; i++) {
				tap(main, i, R.id.close2);
				later(1300);
				// Rows of type 6 and 61 open ColorChoice for that lamp from close2 instead of
				// sending a command, so they add only their close command.
				if (t[i] == 6 || t[i] == 61) {
					Intent color = shadowOf(main).getNextStartedActivity();
					assertEquals(ColorChoice.class.getName(), color.getComponent().getClassName());
					assertEquals(i + 1, color.getIntExtra("id", 0));
				}
				tap(main, i, R.id.close);
				later(1300);
			}
			assertEquals(t[0] == 2 ? Arrays.asList(2, 4, 6, 7, 10, 12) : Arrays.asList(4, 8, 12, 11), sent);
		}
		setType(1, 21);
		// Type 21 must hide the delay row in the settings dialog.
		settings(main(1), 0);
		assertEquals(View.GONE, dialog().findViewById(R.id.layout_dialog6).getVisibility());
	}

	@Test
	public void settingsStoreNameAndNumber() {
		MainActivity main = main(1);
		Dialog set = settings(main, 0);
		assertEquals("Intelligent lamp", ((EditText) set.findViewById(R.id.et_rename)).getText().toString());
		((EditText) set.findViewById(R.id.et_rename)).setText("Desk");
		((EditText) set.findViewById(R.id.et_num)).setText("12");
		set.findViewById(R.id.asure).performClick();
		assertFalse(set.isShowing());
		assertEquals("12", lamp(1, "NUM"));
		assertEquals("Desk", lamp(1, "NAME"));
		// The rows are written at once, but the row text changes only after posted work runs.
		idle();
		assertEquals("Desk", ((TextView) row(main, 0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void numbersOutsideOneToTwelveAreRefused() {
		MainActivity main = main(1);
		Dialog set = settings(main, 0);
		// Empty input gets the nonum toast, and 0 and 13 get input; each keeps the dialog open and
		// NUM at 1.
		String[] numbers = { "", "0", "13" };
		int[] toasts = { R.string.nonum, R.string.input, R.string.input };
		for (int i = 0; i < numbers.length; i++) {
			((EditText) set.findViewById(R.id.et_num)).setText(numbers[i]);
			set.findViewById(R.id.asure).performClick();
			assertEquals(main.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(set.isShowing());
		}
		assertEquals("1", lamp(1, "NUM"));
	}

	@Test
	public void pairingSendsZeroThenTheNumber() {
		MainActivity main = main(1);
		Dialog set = settings(main, 0);
		((EditText) set.findViewById(R.id.et_num)).setText("5");
		// The unsaved 5 typed above is what the final confirmation shows.
		set.findViewById(R.id.layout_dialog3).performClick();
		dialog().findViewById(R.id.asure1).performClick();
		Dialog sure = dialog();
		assertEquals("5", ((TextView) sure.findViewById(R.id.rtv)).getText().toString());
		sure.findViewById(R.id.rsure).performClick();
		// Pairing sends 0 at once and the number only after the delay.
		assertEquals(Arrays.asList(0), sent);
		later(1300);
		assertEquals(Arrays.asList(0, 5), sent);
	}

	@Test
	public void typeRowStoresTheChoiceAndListReturnsToItsPosition() {
		laterRun(6);
		ActivityController<? extends Activity> controller = launch();
		MainActivity main = (MainActivity) controller.get();
		// The type row of lamp 2 starts ProductChoice for that _ID; the pause stands for leaving
		// the screen.
		settings(main, 1).findViewById(R.id.layout_dialog4).performClick();
		controller.pause();
		Intent type = shadowOf(main).getNextStartedActivity();
		assertEquals(2, type.getIntExtra("id", 0));
		// Position 6 on that screen must store type 22 for lamp 2.
		ProductChoice choice = Robolectric.buildActivity(ProductChoice.class, type).setup().get();
		((ListView) choice.findViewById(R.id.lvP)).performItemClick(null, 6, 6);
		assertTrue(choice.isFinishing());
		assertEquals("22", lamp(2, "SELE"));
		controller.resume();
		idle();
		ListView list = main.findViewById(R.id.LedView);
		// On return the list is scrolled back to row 1, which now shows type 22's buttons and
		// name.
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.close_ly1).getVisibility());
		assertEquals("Two-color ceiling lamp", ((TextView) row(main, 1).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void delayTimerSendsItsStepAndRestoresIt() {
		MainActivity main = main(1);
		settings(main, 0).findViewById(R.id.layout_dialog6).performClick();
		Dialog delay = dialog();
		SeekBar bar = delay.findViewById(R.id.seekBar1);
		// The bar has eight steps: step 8 reads 2h and step 2 reads 30min.
		assertEquals(8, bar.getMax());
		bar.setProgress(8);
		assertEquals("2h", ((TextView) delay.findViewById(R.id.textTime)).getText().toString());
		bar.setProgress(2);
		assertEquals("30min", ((TextView) delay.findViewById(R.id.textTime)).getText().toString());
		delay.findViewById(R.id.timeSure).performClick();
		// Confirming sends 3 at once and the chosen step's command after the delay.
		assertEquals(Arrays.asList(3), sent);
		later(1300);
		assertEquals(Arrays.asList(3, 62), sent);
		// The bar is cleared and the dialog reopened, so the stored step must be restored into
		// this same SeekBar.
		bar.setProgress(0);
		settings(main, 0).findViewById(R.id.layout_dialog6).performClick();
		assertEquals(2, bar.getProgress());
	}

	@Test
	public void delayStepIsResetOnceItsTimeHasPassed() {
		MainActivity main = main(1);
		settings(main, 0).findViewById(R.id.layout_dialog6).performClick();
		SeekBar bar = dialog().findViewById(R.id.seekBar1);
		bar.setProgress(2);
		dialog().findViewById(R.id.timeSure).performClick();
		later(1300);
		// Advances Robolectric's clock by the 30 minutes the stored step covered; the reopened
		// dialog must then be back at 0.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		settings(main, 0).findViewById(R.id.layout_dialog6).performClick();
		assertEquals(0, bar.getProgress());
	}

	private void tap(MainActivity main, int position, int button) {
		row(main, position).findViewById(button).performClick();
	}

	/** Long-presses the row and returns the settings dialog it opens. */
	private Dialog settings(MainActivity main, int position) {
		row(main, position).findViewById(R.id.ly_nameN).performLongClick();
		return dialog();
	}
}
