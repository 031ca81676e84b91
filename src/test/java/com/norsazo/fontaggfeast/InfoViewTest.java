/*
 * Robolectric tests of InfoView, the restaurant info screen opened from the main screen, and of
 * the badge, call, map, about and order-history screens its buttons open. The info helper stores a
 * signed-in email, opens the main screen for an id and taps Restaurant Info. The visits helper
 * records past check-ins through Soap, so the badge button has counts to rank. The hours, badges
 * and colours asserted are the data served for ids 42, 77 and 105.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.norsazo.fontaggfeast.Screens.opened;
import static com.norsazo.fontaggfeast.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's Restaurant Info: InfoView and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class InfoViewTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	/** Opens InfoView from the main screen of restaurant id, signed in with email (or none). */
	static InfoView info(String id, String email) throws Exception {
		// Stored before the main screen is built, so InfoView sees this email when it opens; tests
		// pass an empty string for no one signed in.
		FontaggFeast.WriteKey("Order_Email", email);
		FontaggFeast main = Screens.main(id);
		Screens.tap(main.findViewById(R.id.restaurant_info));
		return Screens.next(main);
	}

	/** Records count check-ins of email at owner, on days long past. */
	static void visits(String email, String owner, int count) {
		// Each visit gets its own day of the month, zero-padded to two digits, so i = 3 gives day
		// 03 and i = 12 gives 12, and no two records share a day.
		for (int i = 1; i <= count; i++)
			new Soap().SetUserBadges("", email, owner, "2020-01-" + (i < 10 ? "0" : "") + i);
	}

	/** The seven days' start and end labels, "start-end" joined by " ". */
	private String hours(InfoView info) {
		// Start and end label ids for each of the seven days, in the layout's order from tv_1 to
		// tv_7.
		int[][] ids = { { R.id.tv_1_swh, R.id.tv_1_ewh }, { R.id.tv_2_swh, R.id.tv_2_ewh }, { R.id.tv_3_swh, R.id.tv_3_ewh },
				{ R.id.tv_4_swh, R.id.tv_4_ewh }, { R.id.tv_5_swh, R.id.tv_5_ewh }, { R.id.tv_6_swh, R.id.tv_6_ewh }, { R.id.tv_7_swh, R.id.tv_7_ewh } };
		StringBuilder sb = new StringBuilder();
		// The separator is added only once something has been written, so there is no leading
		// space; each day reads as its start label, a dash, then its end label.
		for (int[] day : ids)
			sb.append(sb.length() == 0 ? "" : " ").append(text(info, day[0])).append("-").append(text(info, day[1]));
		return sb.toString();
	}

	@Test
	public void showsTheRestaurantsNameAddressPhoneAndHours() throws Exception {
		InfoView info = info("42", "");
		assertEquals("Luna Pizzeria", text(info, R.id.tv_object_name));
		assertEquals("120 Main Street, Springfield, IL 62701", text(info, R.id.tv_address));
		assertEquals("(217) 555-0142", text(info, R.id.tv_phone));
		// The last day reads x-x, which is how a closed day appears.
		assertEquals("11 am-10 pm 11 am-10 pm 11 am-10 pm 11 am-10 pm 11 am-11:30 p 11 am-11:30 p x-x", hours(info));
	}

	@Test
	public void myBadgesShowsTheBestBadgeEarnedAndOpensTheBadges() throws Exception {
		visits("ida@example.com", "501", 5);
		InfoView info = info("42", "ida@example.com");
		// Five visits to owner 501, the owner that restaurant 42's about page is keyed by, earn
		// the badge labelled Regular.
		assertEquals("Regular", text(info, R.id.button_badges));
		Screens.tap(info.findViewById(R.id.button_badges));
		assertEquals(Badges.class.getName(), opened(info));
	}

	@Test
	public void callAsksBeforeDialling() throws Exception {
		InfoView info = info("42", "");
		// The dial intent's data is tel: followed by the phone number exactly as shown, brackets,
		// space and dash included.
		assertEquals("tel:(217) 555-0142", Screens.call(info, R.id.button_call, "Luna Pizzeria").getDataString());
	}

	@Test
	public void mapLoadsTheMapPageForTheAddress() throws Exception {
		InfoView info = info("42", "");
		Screens.tap(info.findViewById(R.id.buttonMap));
		GooglotMap map = Screens.next(info);
		// The address is form-encoded into the map query: spaces become + and commas become %2C.
		assertEquals("http://maps.google.com/maps?f=q&hl=en&q=120+Main+Street%2C+Springfield%2C+IL+62701",
				shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutLoadsTheRestaurantsAboutPage() throws Exception {
		InfoView info = info("42", "");
		Screens.tap(info.findViewById(R.id.buttonAboutUs));
		AboutUs about = Screens.next(info);
		// The about page is chosen by the owner id 501, not by the restaurant id 42 that opened
		// the screen.
		assertEquals("http://www.barguide.example/bar/about.php?id=501", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void orderHistoryOpensRecentOrder() throws Exception {
		InfoView info = info("42", "");
		Screens.tap(info.findViewById(R.id.buttonRecentOrder));
		assertEquals(RecentOrder.class.getName(), opened(info));
	}

	@Test
	public void hoursShowClosedDaysAsXAndEqualStartAndEndAs24Hours() throws Exception {
		// Restaurant 77's last three days have equal start and end times, which show as 24 and
		// hrs.
		assertEquals("7 am-11:30 p 7 am-11:30 p 7 am-11:30 p 7 am-11:30 p 24-hrs 24-hrs 24-hrs", hours(info("77", "")));
		InfoView info = info("105", "");
		// Restaurant 105 is closed on its first day and closes after midnight on the others, so an
		// end earlier than the start is shown as it is.
		assertEquals("x-x 5 pm-2 am 5 pm-2 am 5 pm-2 am 5 pm-2 am 12 pm-2 am 12 pm-10 pm", hours(info));
		// A closed day's label is red, while an open day's is black.
		assertEquals(Color.RED, ((TextView) info.findViewById(R.id.tv_1_swh)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) info.findViewById(R.id.tv_2_swh)).getCurrentTextColor());
	}

	@Test
	public void theBestBadgeIsTheHighestVisitCountReached() throws Exception {
		assertEquals("My Badges", text(info("42", "jo@example.com"), R.id.button_badges));
		visits("kim@example.com", "501", 4);
		assertEquals("Newcomer", text(info("42", "kim@example.com"), R.id.button_badges));
		// Six more visits bring this customer to ten in all, which reaches Pizza Pro; four alone
		// give only Newcomer, and with no visits the button keeps its own label.
		visits("kim@example.com", "501", 6);
		assertEquals("Pizza Pro", text(info("42", "kim@example.com"), R.id.button_badges));
		// Harbor Grill's owner has no badges: the button stays grey and opens nothing.
		InfoView none = info("77", "kim@example.com");
		assertEquals(Color.rgb(200, 200, 200), ((TextView) none.findViewById(R.id.button_badges)).getCurrentTextColor());
		Screens.tap(none.findViewById(R.id.button_badges));
		// Tapping the grey button starts no screen, and the info screen stays open.
		assertNull(shadowOf(none).getNextStartedActivity());
		assertFalse(none.isFinishing());
	}
}
