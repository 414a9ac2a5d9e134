/*
 * Wraps one private preferences file, named after the package, behind static typed getters and
 * committing setters, which all share the field that init sets.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置：应用的一个SharedPreferences文件，每次提交立即写入
 */
public class PreferenceUtil {
	/**
	 * Null until init runs; every getter and setter dereferences it, so init must come first.
	 */
	private static SharedPreferences sp;

	public static void init(Context context) {
		// Using the application context means the static field holds no activity.
		sp = context.getApplicationContext().getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void commitString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void commitInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void commitBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
