/*
 * Tests the add screen reached from the menu: its eight products, the generation dialog behind
 * position 1, the refusal of more multi-colour lamps, and the back button. Each choice is checked
 * by the SELE and NAME it writes to the next free row.
 */
package com.valrelio.ljj.wanjiadenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductChoiceTest extends LampTestBase {

	@Test
	public void eightProductsAndTheSecondAsksForItsGeneration() {
		// With one lamp listed, the choices go to row _ID 2.
		ProductChoice choice = addScreen(1);
		ListView products = choice.findViewById(R.id.lvP);
		assertEquals(8, products.getAdapter().getCount());
		View first = products.getAdapter().getView(0, null, products);
		assertTrue(((ImageView) first.findViewById(R.id.piv)).getDrawable() != null);
		assertEquals(choice.getString(R.string.choice1), ((TextView) first.findViewById(R.id.ptv)).getText().toString());
		products.performItemClick(null, 1, 1);
		generation(0).performClick();
		assertTrue(choice.isFinishing());
		assertLamp(2, 21, "双色灯一代");
		ProductChoice back = addScreen(1);
		back.findViewById(R.id.pBack).performClick();
		assertTrue(back.isFinishing());
	}

	@Test
	public void secondGenerationAndMultiColourLimit() {
		ProductChoice choice = addScreen(1);
		((ListView) choice.findViewById(R.id.lvP)).performItemClick(null, 1, 1);
		generation(1).performClick();
		assertLamp(2, 2, "双色灯二代");
		setType(1, 6);
		setType(2, 61);
		choice = addScreen(2);
		// With types 6 and 61 already present, positions 2 and 7 are refused with the onlytwo
		// toast, and row 3 keeps its default type 1 and name.
		for (int position : new int[] { 2, 7 }) {
			((ListView) choice.findViewById(R.id.lvP)).performItemClick(null, position, position);
			assertEquals(choice.getString(R.string.onlytwo), ShadowToast.getTextOfLatestToast());
			assertFalse(choice.isFinishing());
		}
		assertLamp(3, 1, "智能灯");
	}

	private ProductChoice addScreen(int lamps) {
		MainActivity main = main(lamps);
		menu(main, 0);
		return (ProductChoice) follow(main).get();
	}

	/** The dialog's button for generation one (0) or two (1). */
	private View generation(int index) {
		// The dialog's content view holds one layout whose children are the generation buttons, in
		// order.
		return ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	private void assertLamp(int id, int sele, String name) {
		assertEquals(String.valueOf(sele), lamp(id, "SELE"));
		assertEquals(name, lamp(id, "NAME"));
	}
}
