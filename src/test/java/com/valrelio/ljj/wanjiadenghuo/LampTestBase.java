/*
 * Shared base for the app's Robolectric tests. It resets the app's static state and turns every
 * tone played into a command number in sent. It offers helpers that launch screens, follow the
 * activity a screen starts, read and change LIGHT rows, and tap menus and list rows. Delayed app
 * work is reached by really sleeping and then draining the main looper.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import generalplus.com.GPLib.ComAir5Wrapper;

/**
 * Starts the app the way a user does and records the commands the ComAir5 replacement plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LampTestBase {
	/** Commands read back from the tones written to AudioTrack. */
	final List<Integer> sent = new ArrayList<>();

	@Before
	public void resetApp() {
		// These statics are reset so that each test starts from the same state, whatever ran
		// before it.
		MainActivity.deleteMode = 0;
		MainActivity.count = 1;
		MainActivity.isResume = false;
		MainActivity.mPlayer = null;
		StartActivty.m_ComAir5 = new ComAir5Wrapper();
		// Each AudioTrack write is decoded into one command, so sent lists commands in the order
		// they were played.
		ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> sent.add(command(pcm)));
		// Every media source is reported as 300 ms long, so the shadow player can prepare and
		// start any raw sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** The frequency of a 16-bit little-endian tone from its zero crossings, as a command. */
	static int command(byte[] pcm) {
		int crossings = 0;
		// Counts sign changes between consecutive samples by comparing the high byte of each
		// 16-bit sample, which carries the sign.
		for (int i = 2; i + 1 < pcm.length; i += 2) {
			if ((pcm[i + 1] < 0) != (pcm[i - 1] < 0)) {
				crossings++;
			}
		}
		// Each cycle crosses zero twice, and 88200 bytes are one second at 44100 samples. So 24900
		// crossings give 12450 Hz, and (12450 - 12000) / 50 = 9.
		double freq = crossings / 2.0 / (pcm.length / 2 / 44100.0);
		return (int) Math.round((freq - 12000) / 50);
	}

	/** StartActivty, as the launcher starts it, then the screen it opens. */
	ActivityController<? extends Activity> launch() {
		// setup runs the whole create-to-resume lifecycle; follow then picks up the screen that
		// StartActivty started during it.
		return follow(Robolectric.buildActivity(StartActivty.class).setup().get());
	}

	/** Later runs: help already seen, the given number of lamps listed. */
	MainActivity main(int lamps) {
		laterRun(lamps);
		return (MainActivity) launch().get();
	}

	void laterRun(int lamps) {
		// init must come before the commits because the preferences field is null until then; help
		// set to 1 makes the launch skip the Help screen.
		PreferenceUtil.init(RuntimeEnvironment.getApplication());
		PreferenceUtil.commitInt("help", 1);
		PreferenceUtil.commitInt("count", lamps);
	}

	/** Builds and shows the activity that from started last. */
	@SuppressWarnings("unchecked")
	ActivityController<? extends Activity> follow(Activity from) {
		// Takes the intent off Robolectric's queue of started activities, so each started screen
		// can be followed once; if none was started it is null and the next line fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(c, next).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	SQLiteDatabase db() {
		return new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** One column of the LIGHT row with that _ID. */
	String lamp(int id, String column) {
		// A missing row leaves the cursor empty, and getString then throws.
		Cursor c = db().rawQuery("SELECT " + column + " FROM LIGHT WHERE _ID=?", new String[] { String.valueOf(id) });
		c.moveToFirst();
		return c.getString(0);
	}

	void setType(int id, int sele) {
		// SELE holds the lamp type, which decides a row's buttons and commands.
		db().execSQL("UPDATE LIGHT SET SELE=? WHERE _ID=?", new Object[] { sele, id });
	}

	/** The lamp row at position in MainActivity's list. */
	View row(MainActivity main, int position) {
		ListView list = main.findViewById(R.id.LedView);
		// Only visible rows are children of the ListView, so the position is shifted by the first
		// visible one.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The menu button at the top of MainActivity. */
	static View menuButton(MainActivity main) {
		return ((android.view.ViewGroup) main.findViewById(R.id.listview2)).getChildAt(0);
	}

	/** Taps the menu button and then the grid cell at position. */
	void menu(MainActivity main, int position) {
		menuButton(main).performClick();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits out a delayed step (a thread that sleeps, then posts), then runs what it posted. */
	static void later(long ms) {
		try {
			// Robolectric's clock does not shorten a real thread's sleep, so the test must sleep
			// just as long.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertPlaying(int raw) {
		// The player must have been given the android.resource URI of that raw id and be in the
		// started state.
		assertEquals(DataSource.toDataSource("android.resource://" + MainActivity.c.getPackageName() + "/" + raw),
				shadowOf(MainActivity.mPlayer).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainActivity.mPlayer).getState());
	}
}
