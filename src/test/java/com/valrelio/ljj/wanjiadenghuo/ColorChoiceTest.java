/*
 * Opens the colour screen from a type 6 lamp row and checks that each circle and button sends one
 * command. Taps less than a second apart are dropped.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;

public class ColorChoiceTest extends LampTestBase {

	@Test
	public void circlesAndButtonsSendTheirCommandsAtMostOncePerSecond() {
		setType(1, 6);
		MainActivity main = main(1);
		row(main, 0).findViewById(R.id.close2).performClick();
		ColorChoice color = (ColorChoice) follow(main).get();
		// Drops whatever the row tap sent, so only the colour screen's own commands are compared.
		sent.clear();
		ViewGroup circles = color.findViewById(R.id.LayoutColor);
		assertEquals(7, circles.getChildCount());
		circles.getChildAt(0).performClick();
		// Comes right after the first tap and must be dropped.
		circles.getChildAt(1).performClick();
		assertEquals(Arrays.asList(73), sent);
		for (int i = 1; i < 7; i++) {
			later(1100);
			circles.getChildAt(i).performClick();
		}
		// The buttons are the third child of the layout that holds the circles; the 1.1 s waits
		// let every tap through.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) circles.getParent()).getChildAt(2);
		for (int i = 0; i < 4; i++) {
			later(1100);
			buttons.getChildAt(i).performClick();
		}
		assertEquals(Arrays.asList(73, 70, 72, 71, 69, 74, 75, 76, 77, 78, 4), sent);
		color.findViewById(R.id.colorBack).performClick();
		assertTrue(color.isFinishing());
	}
}
