/*
 * Decodes a drawable resource and returns a filtered copy stretched to the given pixel size.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩放：把drawable缩放成指定的宽高（像素）
 */
public class PicScale {
	public Bitmap picScale(Context context, int id, float width, float height) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// The float sizes are truncated, so 99.9 becomes 99.
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}
}
