/*
 * Holds the screen width and height in pixels as static fields that screens and adapters read to
 * size their views; both stay 0 until their setters are called.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Application;

/**
 * 用一个Application的实例来保持屏幕的宽和高
 */
public class MyApplication extends Application{
	//屏幕宽
	public static int screemW;

	public static int getScreemW() {
		return screemW;
	}


	public static void setScreemW(int screemW) {
		MyApplication.screemW = screemW;
	}


	public static int getScreemH() {
		return screemH;
	}


	public static void setScreemH(int screemH) {
		MyApplication.screemH = screemH;
	}

	//屏幕高
	public static int screemH;
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		//系统内存不足回调的方法
		System.gc();
	}
}
