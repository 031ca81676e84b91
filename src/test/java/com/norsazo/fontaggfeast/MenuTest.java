/*
 * Robolectric tests that walk from the main screen into Ordering and down through a menu's
 * categories to its items. ordering opens MenuView for a restaurant id and waits for it to load.
 * open clicks a cell or row of any LazyActivity's mList and returns the next list screen once it
 * has loaded. shown reads one text view from each laid-out row. OptionsTest and OrderTest build on
 * these helpers.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.norsazo.fontaggfeast.Screens.text;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MenuView, CategoryView and ItemView: a restaurant's menus, categories and items. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	/** The main screen with that restaurant as the main one, then Ordering: its loaded menu grid. */
	static MenuView ordering(String id) throws Exception {
		FontaggFeast main = Screens.main(id);
		Screens.tap(main.findViewById(R.id.button_ordering));
		MenuView menu = Screens.next(main);
		// Screens.loaded runs before returning, so callers find mList already filled.
		Screens.loaded(menu);
		return menu;
	}

	/** Taps the cell or row at position and opens the list screen it starts, loaded. */
	static <T extends LazyActivity> T open(LazyActivity screen, int position) throws Exception {
		// Position is passed as both position and row id; the clicked view is the child at that
		// index, so only rows currently laid out can be opened.
		screen.mList.performItemClick(screen.mList.getChildAt(position), position, position);
		T next = Screens.next(screen);
		Screens.loaded(next);
		return next;
	}

	/** The text of view id in each row shown by a list screen. */
	static List<String> shown(LazyActivity screen, int id) {
		List<String> texts = new ArrayList<String>();
		// getChildCount counts only the rows laid out, so a long list is read only as far as it is
		// shown.
		for (int i = 0; i < screen.mList.getChildCount(); i++) {
			texts.add(((TextView) screen.mList.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void orderingShowsTheMenuGridAndTheServicesOffered() throws Exception {
		MenuView menu = ordering("42");
		assertEquals(Arrays.asList("Lunch & Dinner", "Drinks"), shown(menu, android.R.id.text1));
		// The three Yes labels are the services this restaurant offers.
		assertEquals("Yes", text(menu, R.id.textView8));
		assertEquals("Yes", text(menu, R.id.textView6));
		assertEquals("Yes", text(menu, R.id.textView4));
	}

	@Test
	public void callAsksBeforeDialling() throws Exception {
		MenuView menu = ordering("42");
		assertEquals("tel:(217) 555-0142", Screens.call(menu, R.id.button_call, "Luna Pizzeria").getDataString());
	}

	@Test
	public void homeEmptiesTheCartAndGoesBack() throws Exception {
		MenuView menu = ordering("42");
		FontaggFeast.m_shopping_item.add(new shop_object(1, "Lemonade", "4204", "", 2, "", 2.5));
		Screens.tap(menu.findViewById(R.id.button_quit));
		// Home clears the static cart FontaggFeast.m_shopping_item before returning to the main
		// screen and finishing.
		assertTrue(FontaggFeast.m_shopping_item.isEmpty());
		assertEquals(FontaggFeast.class.getName(), Screens.opened(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void categoriesAndItemsAreListedWithTheCartBadge() throws Exception {
		CategoryView categories = open(ordering("42"), 0);
		assertEquals("Lunch & Dinner", text(categories, R.id.toolbar));
		assertEquals(Arrays.asList("Pizza", "Salads"), shown(categories, android.R.id.text1));
		// With the cart empty, the Notify badge is hidden.
		assertEquals(View.INVISIBLE, categories.findViewById(R.id.Notify).getVisibility());

		FontaggFeast.m_shopping_item.add(new shop_object(1, "Lemonade", "4204", "", 2, "", 2.5));
		FontaggFeast.m_shopping_item.add(new shop_object(2, "Iced Tea", "4205", "", 3, "", 2.25));
		ItemView items = open(categories, 0);
		assertEquals("Pizza", text(items, R.id.toolbar));
		assertEquals(Arrays.asList("Margherita Pizza", "Pepperoni Pizza"), shown(items, R.id.ItemName));
		// Margherita shows See Options in place of a price, while Pepperoni shows its price with
		// two decimals.
		assertEquals(Arrays.asList("See Options", "11.50"), shown(items, R.id.ItemCost));
		assertEquals(View.VISIBLE, items.findViewById(R.id.Notify).getVisibility());
		// The badge counts items, not lines: lines of 2 and 3 show 5. They were added before the
		// item screen opened, and the screen shows them on opening.
		assertEquals("5", text(items, R.id.Notify));
	}
}
