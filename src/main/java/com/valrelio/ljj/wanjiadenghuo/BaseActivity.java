/*
 * Base activity for the app's screens. onCreate applies the stored or device language, opens a
 * readable database through DBHelper into db, and records the music stream's maximum volume.
 * Language and volume levels are kept in PreferenceUtil under "language", "phone", "volum" and
 * "current". onResume and onPause swap the music volume between the app's own level and the level
 * that was set before. onDestroy closes the database opened in onCreate, so subclasses must call
 * through to each super method.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Locale;

public class BaseActivity extends Activity {
	SQLiteDatabase db;
	Cursor cur;
	AudioManager audioManager;
	int MaxSound;
	int currentSound;
	int currentSoundX;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		PreferenceUtil.init(this);
		phone = Locale.getDefault().getLanguage();
		// A stored "language" equal to the default "ce" means nothing is stored yet; then the
		// device language is saved under both keys without calling switchLanguage. A stored
		// language is reapplied only while the device language still matches the one saved beside
		// it; otherwise the device language replaces it.
		if (!PreferenceUtil.getString("language", "ce").equals("ce")) {
			if (PreferenceUtil.getString("phone", "ph").equals(phone)) {
				switchLanguage(PreferenceUtil.getString("language", "zh"));
			} else {
				switchLanguage(phone);
				PreferenceUtil.commitString("phone", phone);
			}
		} else {
			PreferenceUtil.commitString("phone", phone);
			PreferenceUtil.commitString("language", phone);
		}
		DBHelper dbHelper = new DBHelper(this);
		db = dbHelper.getReadableDatabase();
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		MaxSound = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
	}
	
	protected void switchLanguage(String language){
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Only "en" selects English; any other code, such as "fr", falls back to Simplified
		// Chinese, yet the argument itself is stored unchanged.
		if(language.equals("en")){
			config.locale = Locale.ENGLISH;
		}else{
			config.locale = Locale.SIMPLIFIED_CHINESE; 
		}
		resources.updateConfiguration(config, dm);  
		PreferenceUtil.commitString("language", language);
	}

	@Override
	protected void onPause() {
		// Saves the app's own level, then restores the level the last onResume recorded under
		// "current", or 0 if none was recorded.
		currentSoundX = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		PreferenceUtil.commitInt("volum", currentSoundX);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				PreferenceUtil.getInt("current", 0), 0);

		super.onPause();
	}

	@Override
	protected void onResume() {
		currentSound = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		PreferenceUtil.commitInt("current", currentSound);
		// The app's default level is 90% of the maximum with integer division, e.g. a maximum of
		// 15 gives 13.
		audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC,
				PreferenceUtil.getInt("volum", MaxSound * 9 / 10), 0);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
