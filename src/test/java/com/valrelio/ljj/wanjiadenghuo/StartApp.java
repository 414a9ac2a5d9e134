/*
 * Makes no assertions; it fails only if an exception occurs while launching, drawing or writing
 * the file.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric: launches StartActivty, opens the screen it starts, prints that
 * screen's class and saves it as target/screen.png. Run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivty.class).setup().get();
		// Reads, without LampTestBase's helpers, the intent StartActivty started during setup.
		Intent next = shadowOf(start).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println(screen.getClass().getName());
		View decor = screen.getWindow().getDecorView();
		// setup has laid the window out at the display size, so the decor's width and height are
		// nonzero; NATIVE graphics mode lets draw fill in real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target path is relative to the directory the test runs in.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
