/*
 * Robolectric tests of the restaurant-finding screens, driven from the main screen that
 * Screens.main opens. Helpers fill Search's EditTexts and Spinners and read row titles straight
 * from each list adapter's views. They also fake the device location through the shadow
 * LocationManager and wait for each screen's LoadTask with Screens.loaded. The tests check which
 * search field wins and how the country changes the fields and the values Search keeps in its
 * statics. They also check Near Me's order and distances, what a row opens, the favorite_id key
 * and the text for today's hours.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.norsazo.fontaggfeast.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Finding restaurants: Search and its results, Near Me, Favorites, places without a menu. */
@RunWith(RobolectricTestRunner.class)
public class FindRestaurantsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so favorites and search values from one test do not reach the
		// next.
		Screens.reset();
	}

	private static ListView list(LazyActivity screen) {
		// LazyActivity keeps mList as an AbsListView; these screens use a ListView.
		return (ListView) screen.mList;
	}

	private static View row(LazyActivity screen, int position) {
		// Builds a fresh row view with no recycled view, so its texts come from the row's data
		// even when the row is off screen.
		return list(screen).getAdapter().getView(position, null, list(screen));
	}

	private static List<String> titles(LazyActivity screen) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list(screen).getAdapter().getCount(); i++)
			titles.add(text(row(screen, i), R.id.Title));
		return titles;
	}

	/** Taps a row of a restaurant list and opens the screen it starts. */
	private static <T extends Activity> T open(LazyActivity screen, int position) throws Exception {
		// Passes the position as both position and id, as a tap on that row would.
		list(screen).performItemClick(row(screen, position), position, position);
		return Screens.next(screen);
	}

	/** Luna Pizzeria's hours today in its data: Monday to Thursday 11-22, Friday and Saturday 11-23:30, closed on Sunday. */
	private static String lunaToday() {
		// Depends on the weekday when the test runs, matching the hours in Luna Pizzeria's data.
		switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			return "Closed";
		case Calendar.FRIDAY:
		case Calendar.SATURDAY:
			// Friday and Saturday close at 23:30, off the hour, so both times show minutes; the
			// other days open and close on the hour and drop them.
			return "Open 11:00 AM-11:30 PM";
		default:
			return "Open 11 AM-10 PM";
		}
	}

	/** Fills Search's fields: pairs of an EditText's id and text, or a Spinner's id and item. */
	private static void fill(Search search, Object... fields) {
		// Arguments come in id/value pairs, so fields must have an even length.
		for (int i = 0; i < fields.length; i += 2) {
			View field = search.findViewById((Integer) fields[i]);
			// Spinners are matched by item text, and every other field is cast to EditText.
			if (field instanceof Spinner) {
				Spinner spinner = (Spinner) field;
				for (int p = 0; p < spinner.getCount(); p++)
					if (spinner.getItemAtPosition(p).equals(fields[i + 1]))
						spinner.setSelection(p);
				// Lets the selection listener run before the next pair, so fields that depend on
				// it, such as the country's state and zip fields, are updated.
				ShadowLooper.idleMainLooper();
			} else
				((EditText) field).setText((String) fields[i + 1]);
		}
	}

	/** Opens Search from the main screen, fills it and opens the results. */
	private static SearchResult search(FontaggFeast main, Object... fields) throws Exception {
		Screens.tap(main.findViewById(R.id.button_search));
		Search search = Screens.next(main);
		fill(search, fields);
		Screens.tap(search.findViewById(R.id.button1));
		SearchResult result = Screens.next(search);
		// Screens.loaded is only called when the result screen has a load task to wait for.
		if (result.mLoadTask != null)
			Screens.loaded(result);
		return result;
	}

	/** Visibility of the state label, province field, state spinner and zip fields. */
	private static List<Integer> stateAndZip(Search search) {
		List<Integer> shown = new ArrayList<Integer>();
		// Returns visibilities in this order: state label, province field, state spinner, zip
		// fields.
		for (int id : new int[] { R.id.textView9, R.id.et_state, R.id.spinner_state, R.id.linearLayout8 })
			shown.add(search.findViewById(id).getVisibility());
		return shown;
	}

	/** Puts the device at a place, with GPS and network on, and opens Near Me once it has a fix. */
	private static NearMe nearMe(FontaggFeast main, double latitude, double longitude) throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are on, so Near Me listens to each of them.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		// The simulated fix also becomes the last known location.
		shadowOf(lm).simulateLocation(here);
		Screens.tap(main.findViewById(R.id.button_nearme));
		NearMe near = Screens.next(main);
		// With GPS on and no satellites reported, MyLocation takes the fix at its 60 s limit.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		// After the fix, waits for the list built from it to load.
		Screens.loaded(near);
		return near;
	}

	@Test
	public void searchByNameListsRestaurantsWithTodaysHoursAndPlacesWithoutAMenu() throws Exception {
		// Starts with favorite_id "42", Luna Pizzeria; adding Saffron Garden later makes the key
		// "42,105".
		FontaggFeast main = Screens.main("42");
		// "ri" matches restaurants and places without a menu; the places come after the
		// restaurants.
		SearchResult result = search(main, R.id.et_name, "ri");
		assertEquals(Arrays.asList("Luna Pizzeria", "Harbor Grill", "Riverside Tacos"), titles(result));
		assertEquals(lunaToday(), text(row(result, 0), R.id.wh));
		assertEquals("230 River Road, Springfield, IL 62702", text(row(result, 2), R.id.Address));
		// A place without a menu has an address but no hours text.
		assertEquals("", text(row(result, 2), R.id.wh));

		// Row 1 is Harbor Grill, bar 77, which is not a favorite, so Make favorite shows.
		MenuView menu = open(result, 1);
		assertEquals("77", FontaggFeast.m_BarID);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_make_favorite).getVisibility());

		// Quit goes back to Search.
		Screens.tap(result.findViewById(R.id.button_quit));
		assertEquals(Search.class.getName(), Screens.opened(result));
	}

	@Test
	public void searchTakesTheFirstFilledOfIdNameNameWithAddressNameWithZip() throws Exception {
		FontaggFeast main = Screens.main("42");
		// The phone number wins over the name when both are filled, finding Harbor Grill although
		// the name says Luna.
		assertEquals(Arrays.asList("Harbor Grill"), titles(search(main, R.id.et_phone, "217-555-0177", R.id.et_name, "Luna")));
		// The name search blanks the city, which Luna Pizzeria would not match.
		assertEquals(Arrays.asList("Luna Pizzeria"),
				titles(search(main, R.id.et_name, "Luna", R.id.et_name_address, "Saffron", R.id.et_city, "Chatham")));
		// With no phone or name, name with address comes before name with zip; city Chatham and
		// state IL leave only Saffron Garden.
		assertEquals(Arrays.asList("Saffron Garden"), titles(search(main, R.id.et_name_address, "a", R.id.et_city, "Chatham",
				R.id.spinner_state, "IL", R.id.et_name_zip, "Maple", R.id.et_zip, "62629")));
		// By name with zip: within 5 miles of the zip, whatever the state spinner shows.
		assertEquals(Arrays.asList("Luna Pizzeria", "Maple Street Deli", "Riverside Tacos"),
				titles(search(main, R.id.et_name_zip, "a", R.id.et_zip, "62701")));
		// The name-with-zip search sets the radius to "5".
		assertEquals("5", Search.a_stRadius);
	}

	@Test
	public void theCountryChangesTheSearchFieldsAndTheStateSent() throws Exception {
		FontaggFeast main = Screens.main("42");
		// Canada takes a typed province, which is sent joined with the country as
		// "Ontario,Canada".
		SearchResult result = search(main, R.id.spinner_country, "Canada", R.id.et_name_address, "Luna", R.id.et_state, "Ontario");
		assertEquals("Ontario,Canada", Search.a_stState);
		assertEquals("Restaurant not found.", text(result, R.id.textView1));

		// Search opens on the country chosen last.
		Screens.tap(main.findViewById(R.id.button_search));
		Search search = Screens.next(main);
		assertEquals("Province", text(search, R.id.textView9));
		// Canada shows the province label and field, and hides the state spinner and zip.
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), stateAndZip(search));
		fill(search, R.id.spinner_country, "United Arab Emirates");
		// The United Arab Emirates shows neither state nor zip.
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.GONE), stateAndZip(search));
		fill(search, R.id.spinner_country, "United States");
		assertEquals("State", text(search, R.id.textView9));
		// The United States shows the spinner and zip and hides the province field.
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE), stateAndZip(search));

		// Lebanon has no states or zips: the country is sent as the state, a zip typed before is dropped.
		search(main, R.id.et_zip, "62701", R.id.spinner_country, "Lebanon", R.id.et_name_address, "Luna");
		assertEquals("Lebanon", Search.a_stState);
		assertEquals("", Search.a_stZip);
	}

	@Test
	public void nearMeListsWhatIsNearTheDeviceByDistance() throws Exception {
		// The device sits just south-west of Luna Pizzeria's 39.8017, -89.6436.
		NearMe near = nearMe(Screens.main("42"), 39.80, -89.65);
		// Restaurants and places without a menu are ordered together by distance.
		assertEquals(Arrays.asList("Luna Pizzeria", "Maple Street Deli", "Riverside Tacos", "Harbor Grill", "Saffron Garden"), titles(near));
		// Distances are in miles with two decimals: about 0.19 km north and 0.55 km east give
		// about 0.58 km, shown as 0.36.
		assertEquals("0.36", text(row(near, 0), R.id.distance));
		assertEquals("1.12", text(row(near, 1), R.id.distance));
		assertEquals(lunaToday(), text(row(near, 0), R.id.wh));
	}

	@Test
	public void withNoLocationNearMeStopsAskingForOneAfterAMinute() throws Exception {
		FontaggFeast main = Screens.main("42");
		Screens.tap(main.findViewById(R.id.button_nearme));
		NearMe near = Screens.next(main);
		LocationManager lm = (LocationManager) near.getSystemService(Context.LOCATION_SERVICE);
		// While waiting, there is one update listener per provider.
		assertEquals(2, shadowOf(lm).getLocationUpdateListeners().size());
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		// After a minute with no fix, every location and GPS status listener is removed.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertTrue(shadowOf(lm).getGpsStatusListeners().isEmpty());
	}

	@Test
	public void aRowOpensTheMenuOfItsRestaurantOrThePlaceWithoutAMenu() throws Exception {
		NearMe near = nearMe(Screens.main("42"), 39.80, -89.65);
		// Row 1 is Maple Street Deli, a place without a menu, which opens NotMember.
		NotMember place = open(near, 1);
		assertEquals("Maple Street Deli", text(place, R.id.tv_objName));
		assertEquals("(217) 555-0190", text(place, R.id.tv_objPhone));

		// A restaurant after the places: its row position picks it in the list's data.
		MenuView menu = open(near, 3);
		Screens.loaded(menu);
		// Row 3, Harbor Grill, opens bar 77 even though places come before it in the list.
		assertEquals("77", FontaggFeast.m_BarID);
		assertEquals("All Day", menu.mAdapterData.get(0).get("menu_name"));
		// No error alert appears, because the menus loaded.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aPlaceWithoutAMenuCallsAfterAskingAndGoesBackToTheSameResults() throws Exception {
		SearchResult result = search(Screens.main("42"), R.id.et_name, "ri");
		NotMember place = open(result, 2);
		assertEquals("Riverside Tacos", text(place, R.id.tv_objName));

		// The call intent carries the place's phone number as a tel: URI.
		assertEquals("tel:(217) 555-0133", Screens.call(place, R.id.button1, "Riverside Tacos").getDataString());

		// btnLeft goes back to SearchResult.
		Screens.tap(place.findViewById(R.id.btnLeft));
		SearchResult back = Screens.next(place);
		Screens.loaded(back);
		// The new screen reuses the same SOAP result object instead of searching again, so its
		// titles match.
		assertSame(result.m_soapObject, back.m_soapObject);
		assertEquals(titles(result), titles(back));
	}

	@Test
	public void favoritesListTheStoredRestaurantsOrSayThereAreNone() throws Exception {
		// With no favorite_id stored, Favorite shows the no-favorites text.
		Favorite none = Robolectric.buildActivity(Favorite.class).setup().get();
		assertEquals(none.getString(R.string.Youhavenofavoriterestaurants), text(none, R.id.textView2));

		// Ids in list order: 42 is Luna Pizzeria, 105 is Saffron Garden and 77 is Harbor Grill.
		FontaggFeast.WriteKey("favorite_id", "42,105,77");
		FontaggFeast main = Screens.main();
		// The favorites button appears once favorites are stored.
		assertEquals(View.VISIBLE, main.findViewById(R.id.button_favorite).getVisibility());
		Screens.tap(main.findViewById(R.id.button_favorite));
		Favorite favorites = Screens.next(main);
		Screens.loaded(favorites);
		assertEquals(Arrays.asList("Luna Pizzeria", "Saffron Garden", "Harbor Grill"), titles(favorites));
		assertEquals(lunaToday(), text(row(favorites, 0), R.id.wh));

		// A restaurant at a later row: its own menus.
		MenuView menu = open(favorites, 1);
		Screens.loaded(menu);
		// Row 1 opens Saffron Garden, bar 105, with its own menus rather than those of the first
		// favorite.
		assertEquals("105", FontaggFeast.m_BarID);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_remove_favorite).getVisibility());
		// A stored favorite offers Remove but not Make main.
		assertEquals(View.GONE, menu.findViewById(R.id.button_make_main).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		// Saffron Garden has one menu, Dinner.
		assertEquals(Arrays.asList("Dinner"), MenuTest.shown(menu, android.R.id.text1));
		assertEquals("No", text(menu, R.id.textView8));
		assertEquals("Yes", text(menu, R.id.textView6));
		CategoryView categories = MenuTest.open(menu, 0);
		assertEquals(Arrays.asList("Curries", "Breads"), MenuTest.shown(categories, android.R.id.text1));
		// Category 1, Breads, holds only Garlic Naan.
		ItemView items = MenuTest.open(categories, 1);
		assertEquals(Arrays.asList("Garlic Naan"), MenuTest.shown(items, R.id.ItemName));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void makeFavoriteRemoveAndMakeMainChangeTheStoredFavorites() throws Exception {
		FontaggFeast main = Screens.main("42");
		// Saffron Garden, found by name, is not yet a favorite.
		MenuView menu = open(search(main, R.id.et_name, "Saffron"), 0);
		View favorite = menu.findViewById(R.id.button_make_favorite), mainOne = menu.findViewById(R.id.button_make_main);
		View remove = menu.findViewById(R.id.button_remove_favorite);

		Screens.tap(favorite);
		// Make favorite appends this restaurant's id to the stored list.
		assertEquals("42,105", FontaggFeast.ReadKey("favorite_id"));
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(favorite.getVisibility(), mainOne.getVisibility(), remove.getVisibility()));
		Screens.tap(remove);
		// Remove deletes only this restaurant's id.
		assertEquals("42", FontaggFeast.ReadKey("favorite_id"));
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(favorite.getVisibility(), mainOne.getVisibility(), remove.getVisibility()));
		Screens.tap(mainOne);
		// Make main moves the id to the front, and the title bar then shows this restaurant.
		assertEquals("105,42", FontaggFeast.ReadKey("favorite_id"));
		assertEquals("Saffron Garden", text(menu, R.id.tv_title_bar));

		// The first favorite is the main one (no buttons); the others can be removed.
		Screens.tap(main.findViewById(R.id.button_favorite));
		Favorite favorites = Screens.next(main);
		Screens.loaded(favorites);
		assertEquals(Arrays.asList("Saffron Garden", "Luna Pizzeria"), titles(favorites));
		// Row 0, the main favorite, hides Remove; row 1 shows it.
		assertEquals(View.GONE, open(favorites, 0).findViewById(R.id.button_remove_favorite).getVisibility());
		assertEquals(View.VISIBLE, open(favorites, 1).findViewById(R.id.button_remove_favorite).getVisibility());
	}

	@Test
	public void todaysHoursSayClosedOpen24HoursOrTheHoursWithMinutesUnlessBothAreOnTheHour() {
		// Each case is the closed flag, opening time, closing time and expected text: "1" means
		// Closed, and 00:00 to 00:00 means Open 24 hours.
		String[][] cases = { { "1", "11:00", "22:00", "Closed" }, { "0", "00:00", "00:00", "Open 24 hours" },
				{ "0", "11:30", "22:00", "Open 11:30 AM-10:00 PM" }, { "0", "12:00", "23:30", "Open 12:00 PM-11:30 PM" } };
		for (String[] c : cases) {
			// All three screens format hours in the same way.
			assertEquals(c[3], new SearchResult().getWorkingHours(c[0], c[1], c[2]));
			assertEquals(c[3], new NearMe().getWorkingHours(c[0], c[1], c[2]));
			assertEquals(c[3], new Favorite().getWorkingHours(c[0], c[1], c[2]));
		}
	}
}
