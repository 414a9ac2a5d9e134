/*
 * Checks two things the app does each time a screen starts: it picks the language from the stored
 * choice and the device language, and it swaps the media volume while a screen is shown.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BaseActivityTest extends LampTestBase {

	@Test
	public void languageFollowsStoredChoiceUnlessTheDeviceLanguageChanged() {
		Activity first = launch().get();
		assertEquals("en", PreferenceUtil.getString("language", ""));
		assertEquals("en", PreferenceUtil.getString("phone", ""));
		assertEquals("Add", first.getString(R.string.add));
		// A stored language that differs from the device's is expected to take effect on the next
		// launch.
		PreferenceUtil.commitString("language", "zh");
		assertEquals("添加", main(1).getString(R.string.add));
		// Once the stored device language no longer matches the device, the next launch is
		// expected to go back to the device language and rewrite both values.
		PreferenceUtil.commitString("phone", "fr");
		assertEquals("Add", main(1).getString(R.string.add));
		assertEquals("en", PreferenceUtil.getString("language", ""));
		assertEquals("en", PreferenceUtil.getString("phone", ""));
	}

	@Test
	public void appVolumeReplacesTheSystemsWhileTheScreenIsShown() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Volume 5 is set before launch, so pausing must give it back; the launch itself is
		// expected to set nine tenths of the maximum.
		laterRun(1);
		ActivityController<? extends Activity> controller = launch();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 9 / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		// The 10 set while the screen is shown is expected after resume, and the system's 5 while
		// paused.
		controller.pause();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.resume();
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
