/*
 * Robolectric tests of OptionsView, the screen that builds a cart line from an item, its chosen
 * options, a quantity and special instructions. Helpers reach it from an ItemView either by a
 * row's Add button or by tapping the row, pick options by title, and read the running price. Each
 * test checks that Add is refused while a mandatory group lacks a choice. It then checks the line
 * that FontaggFeast.m_shopping_item holds once Add succeeds.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** OptionsView: an item's options, quantity and instructions, and Add into the cart. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	/** Taps the add button of an item row and opens the options screen it starts. */
	private static OptionsView add(ItemView items, int row) throws Exception {
		// Opens the screen through the row's own Add button; tapRow below opens the same screen by
		// clicking the row itself.
		Screens.tap(items.mList.getChildAt(row).findViewById(R.id.buttonAdd));
		return Screens.next(items);
	}

	/** Taps an item row and opens the options screen it starts. */
	private static OptionsView tapRow(ItemView items, int row) throws Exception {
		items.mList.performItemClick(items.mList.getChildAt(row), row, row);
		return Screens.next(items);
	}

	/** Taps the option row with that title in the option lists. */
	static void choose(OptionsView options, String title) {
		LinearLayout lists = (LinearLayout) options.findViewById(R.id.options_view);
		for (int l = 0; l < lists.getChildCount(); l++) {
			// Only ListView children hold options; any other child of options_view is passed over.
			if (!(lists.getChildAt(l) instanceof ListView)) continue;
			ListView list = (ListView) lists.getChildAt(l);
			for (int r = 0; r < list.getChildCount(); r++) {
				TextView name = (TextView) list.getChildAt(r).findViewById(R.id.list_complex_title);
				// The first row with a matching title wins, searching the lists in order, so a
				// title shared by two groups always reaches the earlier group.
				if (name != null && name.getText().toString().equals(title)) {
					list.performItemClick(list.getChildAt(r), r, r);
					return;
				}
			}
		}
		// Reached only when no laid-out row has that title, which fails the test instead of
		// carrying on silently.
		fail("no option " + title);
	}

	private static String price(OptionsView options) {
		return ((TextView) options.findViewById(R.id.ItemCost)).getText().toString();
	}

	private static void tapAdd(OptionsView options) {
		Screens.tap(options.findViewById(R.id.buttonAdd));
	}

	private static void assertRefused() {
		// A refusal shows an alert with this title and leaves the cart untouched.
		assertEquals("Please select the mandatory options.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(FontaggFeast.m_shopping_item.isEmpty());
	}

	@Test
	public void addPutsTheItemWithItsOptionsQuantityAndInstructionsInTheCart() throws Exception {
		ItemView items = MenuTest.open(MenuTest.open(MenuTest.ordering("42"), 0), 0);
		// A price left from another item, which the Add button replaces.
		FontaggFeast.item_cost = 11.5;
		OptionsView options = add(items, 0);
		// Margherita has no base price, so the running price starts at 0 and comes only from the
		// options chosen below.
		assertEquals(0.0, FontaggFeast.item_cost, 0);
		assertEquals("Margherita Pizza", ((TextView) options.findViewById(R.id.ItemName)).getText().toString());

		tapAdd(options);
		assertRefused();

		choose(options, "Medium");
		choose(options, "Mushrooms");
		// Medium at 12.00 plus Mushrooms at 1.25 gives 13.25.
		assertEquals("13.25", price(options));
		((Spinner) options.findViewById(R.id.spinner)).setSelection(2);
		// Position 2 of the quantity spinner is a count of 3; the looper is idled so the selection
		// is handled before Add is tapped.
		ShadowLooper.idleMainLooper();
		((EditText) options.findViewById(R.id.et_special)).setText("No basil");
		tapAdd(options);

		assertEquals(1, FontaggFeast.m_shopping_item.size());
		shop_object line = FontaggFeast.m_shopping_item.get(0);
		assertEquals("Margherita Pizza", line.getName());
		assertEquals("4201", line.getId());
		// Option ids are joined with a comma after each one, the size first and then the topping.
		assertEquals("4212,4221,", line.getOptionsId());
		assertEquals(3, line.getCount());
		assertEquals(13.25, line.getCost(), 1e-9);
		// The details list each group and choice with its price, then the instructions after
		// SPECIAL INSTRUCTIONS.
		assertEquals("Pizza Size: Medium (12.00),\nExtra Toppings: Mushrooms (1.25), \nSPECIAL INSTRUCTIONS: No basil", line.getDetails());
		// A successful Add opens the cart screen FoodTab and finishes the options screen.
		assertEquals(FoodTab.class.getName(), Screens.opened(options));
		assertTrue(options.isFinishing());
	}

	@Test
	public void theSameChoicesRaiseTheCountAndOtherChoicesMakeANewLine() throws Exception {
		CategoryView categories = MenuTest.open(MenuTest.ordering("42"), 0);
		// Each pair is an option title and the instructions; Thin with no instructions is added
		// twice.
		String[][] adds = { {"Thin", ""}, {"Thin", ""}, {"Thick", ""}, {"Thin", "Well done"} };
		for (String[] a : adds) {
			// The item list is reopened each round because a successful Add leads on to the cart,
			// not back to the items.
			OptionsView options = tapRow(MenuTest.<ItemView>open(categories, 0), 1);
			choose(options, a[0]);
			((EditText) options.findViewById(R.id.et_special)).setText(a[1]);
			tapAdd(options);
		}
		assertEquals(3, FontaggFeast.m_shopping_item.size());
		// The two identical adds merge into one line of count 2. Thick and Thin-with-Well-done
		// each make a new line, so the instructions count when lines are matched.
		assertEquals(2, FontaggFeast.m_shopping_item.get(0).getCount());
		assertEquals("4231,", FontaggFeast.m_shopping_item.get(0).getOptionsId());
		assertEquals("4232,", FontaggFeast.m_shopping_item.get(1).getOptionsId());
		assertEquals(1, FontaggFeast.m_shopping_item.get(2).getCount());
		// Thin adds nothing to Pepperoni's 11.50.
		assertEquals(11.5, FontaggFeast.m_shopping_item.get(2).getCost(), 1e-9);
	}

	@Test
	public void everyMandatoryGroupNeedsAChoice() throws Exception {
		// Restaurant 105's first item has more than one mandatory group, and the test fills them
		// one at a time.
		OptionsView options = add(MenuTest.open(MenuTest.open(MenuTest.ordering("105"), 0), 0), 0);
		choose(options, "Mild");
		tapAdd(options);
		assertRefused();
		choose(options, "Regular");
		// Regular is tapped twice, reaching the same first matching row both times, and the Add
		// after it is still refused; only with Family chosen as well is Add accepted, at 24.00.
		choose(options, "Regular");
		tapAdd(options);
		assertRefused();
		choose(options, "Family");
		assertEquals("24.00", price(options));
		tapAdd(options);
		assertEquals(1, FontaggFeast.m_shopping_item.size());
		assertEquals(24.0, FontaggFeast.m_shopping_item.get(0).getCost(), 1e-9);
	}

	@Test
	public void pricesWithCommaDecimalsAddUp() throws Exception {
		// Restaurant 77's prices arrive with comma decimals, yet the row and the options screen
		// both show 7.25.
		ItemView items = MenuTest.open(MenuTest.open(MenuTest.ordering("77"), 0), 0);
		assertEquals("7.25", ((TextView) items.mList.getChildAt(0).findViewById(R.id.ItemCost)).getText().toString());
		OptionsView options = add(items, 0);
		assertEquals("7.25", price(options));
		choose(options, "Bacon");
		// 7.25 plus Bacon's 1.50 gives 8.75, so the comma price is read as a number and added to.
		assertEquals("8.75", price(options));
		tapAdd(options);
		assertEquals(8.75, FontaggFeast.m_shopping_item.get(0).getCost(), 1e-9);
	}
}
