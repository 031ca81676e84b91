package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontaggFeastTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MainActivity.g_stExternalRestaurantID = "";
		MainActivity.m_cntxContext = FontaggFeast.m_cntxContext = RuntimeEnvironment.getApplication();
		FontaggFeast.m_stFavorites = new ArrayList<String>();
	}

	private FontaggFeast open() {
		FontaggFeast activity = Robolectric.buildActivity(FontaggFeast.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private void checkIn(Activity activity, String id) {
		((EditText) activity.findViewById(R.id.editPhoneNumber)).setText(id);
		Touch.tap(activity.findViewById(R.id.button_checkin));
	}

	private String businessName(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tvBusinessName)).getText().toString();
	}

	@Test
	public void checkInWithAnIdMakesThatRestaurantTheMainOne() {
		FontaggFeast activity = open();
		checkIn(activity, "42");
		assertEquals("Luna Pizzeria", businessName(activity));
		assertEquals("42", FontaggFeast.ReadKey("favorite_id"));
	}

	@Test
	public void checkInWithAPhoneKeepsEveryRestaurantFoundAsFavourites() {
		FontaggFeast activity = open();
		checkIn(activity, "2175550142");
		assertEquals("42,105", FontaggFeast.ReadKey("favorite_id"));
	}

	@Test
	public void checkInRefusesAnUnknownIdAndAnEmptyField() {
		FontaggFeast activity = open();
		checkIn(activity, "999");
		assertEquals(activity.getString(R.string.Searchdidnotfindrestaurants), ShadowToast.getTextOfLatestToast());
		checkIn(activity, "");
		assertEquals(activity.getString(R.string.EnterPhoneNumber), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLaterStartOpensTheStoredMainRestaurant() {
		FontaggFeast.WriteKey("favorite_id", "77,42");
		assertEquals("Harbor Grill", businessName(open()));
	}

	@Test
	public void aCodeExtraOpensThatRestaurant() {
		MainActivity.WriteKey("Order_Email", "ann@example.com");
		Intent code = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Code", "105");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, code).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		FontaggFeast activity = Robolectric.buildActivity(FontaggFeast.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Saffron Garden", businessName(activity));
	}
}
