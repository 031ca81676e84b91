/*
 * Robolectric tests of the main restaurant screen, FontaggFeast: how check-in by id chooses the
 * restaurant it shows, how an id stored under favorite_id is reopened on a later start, and how
 * MainActivity passes a Code extra on to it. Each test starts from Screens.reset, and the names
 * and stored keys checked below assume the state it leaves.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontaggFeastTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void checkInWithAnIdMakesThatRestaurantTheMainOne() {
		FontaggFeast activity = Screens.main("42");
		assertEquals("Luna Pizzeria", Screens.text(activity, R.id.tvBusinessName));
		// A successful check-in also stores the id under favorite_id, which is what a later start
		// without an id reads.
		assertEquals("42", FontaggFeast.ReadKey("favorite_id"));
	}

	@Test
	public void checkInRefusesAnUnknownIdAndAnEmptyField() {
		// The field's hint asks for a phone number, but check-in looks a restaurant up by id.
		FontaggFeast activity = Screens.main("(217) 555-0177");
		assertEquals(activity.getString(R.string.Searchdidnotfindrestaurants), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.editPhoneNumber)).setText("");
		// With the field emptied, check-in is refused with a different message from the one for an
		// id that matches no restaurant.
		Screens.tap(activity.findViewById(R.id.button_checkin));
		assertEquals(activity.getString(R.string.EnterPhoneNumber), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLaterStartOpensTheStoredMainRestaurant() {
		// With two ids stored as a comma-separated list, the first one, 77, is the restaurant
		// opened rather than 42.
		FontaggFeast.WriteKey("favorite_id", "77,42");
		assertEquals("Harbor Grill", Screens.text(Screens.main(), R.id.tvBusinessName));
	}

	@Test
	public void aCodeExtraOpensThatRestaurant() throws Exception {
		MainActivity.WriteKey("Order_Email", "ann@example.com");
		// An email is stored first; with it and the Code extra, the screen MainActivity opens next
		// is the main screen for id 105.
		Intent code = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Code", "105");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, code).setup().get();
		assertEquals("Saffron Garden", Screens.text(Screens.<FontaggFeast>next(main), R.id.tvBusinessName));
	}
}
