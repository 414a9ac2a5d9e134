/*
 * Fills the caller's DisplayMetrics from the activity's default display and returns its pixel
 * width and height in a new map under SWIDTH and SHIGH.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取手机分辨率
 */
public class ScreemSize {
	public Map<String, Integer> screemSize(Activity activity,DisplayMetrics metric){
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		Map<String,Integer> screemmap=new HashMap<String,Integer>();
		// 屏幕宽度（像素）
		screemmap.put("SWIDTH", metric.widthPixels);
		// 屏幕高度（像素）
		screemmap.put("SHIGH", metric.heightPixels);
		return screemmap;
	}
}
