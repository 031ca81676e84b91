/*
 * Robolectric tests of the Badges screen opened from a restaurant's InfoView. They cover badge
 * names and grey state by visit count, the check-in date list, the email prompt when none is
 * stored, and the check-in distance and once-a-day rules. They also cover a badge's detail screen.
 * Each test resets shared state through Screens and seeds visits with InfoViewTest.visits. The
 * location is faked through the shadow LocationManager, and the main looper is driven by hand so
 * the lookup's dialog and timeouts run.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Badges: the badges screen, check-ins and a badge's detail. */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

	/** Luna Pizzeria's position (bar_lat, bar_lon). */
	private static final double LAT = 39.8017, LON = -89.6436;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so keys and data stored by one test do not reach the next.
		Screens.reset();
	}

	/** Opens Luna Pizzeria's badges from its InfoView, signed in with email (or none). */
	private Badges badges(String email) throws Exception {
		// Id "42" is Luna Pizzeria, as the favorites list in FindRestaurantsTest shows.
		InfoView info = InfoViewTest.info("42", email);
		Screens.tap(info.findViewById(R.id.button_badges));
		// Screens.next returns the activity that the tap started.
		return Screens.next(info);
	}

	private String checkins(String email) {
		// An empty last argument only reads the list back. The checkins property is a
		// comma-separated list of dates, for example "2020-01-01,<today>", and is "" when there
		// are none.
		return new Soap().SetUserBadges("", email, "501", "").getProperty("checkins").toString();
	}

	private String today() {
		// Uses the same yyyy-MM-dd form as the stored check-in dates, so a check-in made now
		// compares equal.
		return DateFormat.format("yyyy-MM-dd", new Date()).toString();
	}

	private boolean grey(Badges badges, int badge) {
		// A badge not yet earned carries a color filter on its drawable; the badges use view ids
		// 0, 1 and 2 in order.
		return ((ImageView) badges.findViewById(badge)).getDrawable().getColorFilter() != null;
	}

	/** Taps Check in where the phone finds itself at lat, lon, and lets the location lookup finish. */
	private void checkIn(Badges badges, double lat, double lon) throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		here.setTime(System.currentTimeMillis());
		// Set as the last known GPS fix before the tap, so it is already there when the lookup
		// starts.
		shadowOf((LocationManager) badges.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Screens.tap(badges.findViewById(R.id.button_checkin));
		// The lookup starts from a worker thread: wait for its "Obtaining your location" dialog.
		for (int i = 0; i < 1000 && !lookingUp(); i++) {
			// Up to 1000 rounds of 10 ms, about 10 s, letting the worker thread post the dialog
			// and the main looper show it.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Moving the clock 61 s ends the lookup even if it waits out its one-minute limit, so its
		// toast is showing when checkIn returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	private boolean lookingUp() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a ProgressDialog that is showing counts.
		return d instanceof ProgressDialog && d.isShowing();
	}

	@Test
	public void badgesShowTheOwnersBadgesGreyUntilEarnedAndTheCheckIns() throws Exception {
		// One visit earns only the first badge, Newcomer, so badges 1 and 2 stay grey.
		InfoViewTest.visits("lu@example.com", "501", 1);
		Badges badges = badges("lu@example.com");
		// Row 1 of tableLayout3 holds the three badge names.
		TableRow names = (TableRow) ((TableLayout) badges.findViewById(R.id.tableLayout3)).getChildAt(1);
		assertEquals(3, names.getChildCount());
		assertEquals("Newcomer", ((TextView) names.getChildAt(0)).getText().toString());
		assertEquals("Pizza Pro", ((TextView) names.getChildAt(2)).getText().toString());
		assertFalse(grey(badges, 0));
		assertTrue(grey(badges, 1) && grey(badges, 2));
		ListView dates = (ListView) badges.findViewById(R.id.listView1);
		assertEquals(1, dates.getAdapter().getCount());
		// The seeded visit is dated 2020-01-01.
		assertEquals("2020-01-01", dates.getAdapter().getItem(0));
	}

	@Test
	public void withoutAStoredEmailBadgesAskForOne() throws Exception {
		badges("");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter your email", shadowOf(ask).getTitle().toString());
		((EditText) shadowOf(ask).getView()).setText(" mo@example.com ");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("mo@example.com", FontaggFeast.ReadKey("Order_Email"));
		assertEquals("mo@example.com", FontaggFeast.g_stEmail);
	}

	@Test
	public void checkInAtTheRestaurantIsRecorded() throws Exception {
		Badges badges = badges("ned@example.com");
		checkIn(badges, LAT, LON);
		assertEquals("You have succcessfully checked in to: Luna Pizzeria \nEnjoy!", ShadowToast.getTextOfLatestToast());
		// A check-in at the restaurant's own position stores today's date as the only check-in.
		assertEquals(today(), checkins("ned@example.com"));
	}

	@Test
	public void aBadgeOpensItsDetailWithTheProgress() throws Exception {
		InfoViewTest.visits("ora@example.com", "501", 2);
		Badges badges = badges("ora@example.com");
		// View id 1 is the second badge, Regular.
		badges.findViewById(1).performClick();
		BadgesViews regular = Screens.next(badges);
		assertEquals("Regular", Screens.text(regular, R.id.textViewTitle));
		assertEquals("Five visits", Screens.text(regular, R.id.textViewDescription));
		// Two visits toward the five-visit badge give progress 2 with a maximum of 5, and one
		// listed date per visit.
		assertEquals("Progress: 2 of 5", Screens.text(regular, R.id.textViewProgress));
		ProgressBar bar = (ProgressBar) regular.findViewById(R.id.progressBar1);
		assertEquals(2, bar.getProgress());
		assertEquals(5, bar.getMax());
		assertEquals(2, ((ListView) regular.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void visitCountsGreyAndListTheBadgesEarned() throws Exception {
		// No check-in at all counts as no visit: every badge is grey.
		Badges none = badges("pia@example.com");
		assertTrue(grey(none, 0) && grey(none, 1) && grey(none, 2));
		assertEquals(0, ((ListView) none.findViewById(R.id.listView1)).getAdapter().getCount());
		// An earned badge lists only the visits that earned it.
		InfoViewTest.visits("pia@example.com", "501", 6);
		Badges six = badges("pia@example.com");
		assertTrue(!grey(six, 0) && !grey(six, 1) && grey(six, 2));
		six.findViewById(1).performClick();
		BadgesViews regular = Screens.next(six);
		// Progress stops at 5 of 5, and only 5 dates are listed although there were 6 visits.
		assertEquals("Progress: 5 of 5", Screens.text(regular, R.id.textViewProgress));
		assertEquals(5, ((ListView) regular.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void checkInOnlyWithinOneKilometre() throws Exception {
		Badges badges = badges("quin@example.com");
		// 0.01 degree of latitude is 1.11 km, 0.008 is 0.89 km.
		checkIn(badges, LAT + 0.01, LON);
		// A refused check-in shows this toast and stores no date.
		assertEquals("Please go to restaurant then check in again.", ShadowToast.getTextOfLatestToast());
		assertEquals("", checkins("quin@example.com"));
		// 0.89 km south is inside the 1 km limit, so today's date is stored.
		checkIn(badges, LAT - 0.008, LON);
		assertEquals(today(), checkins("quin@example.com"));
	}

	@Test
	public void aSecondCheckInTheSameDayIsRefused() throws Exception {
		InfoViewTest.visits("rex@example.com", "501", 1);
		// Stores today's date directly, so the screen sees a check-in already made today.
		new Soap().SetUserBadges("", "rex@example.com", "501", today());
		Badges badges = badges("rex@example.com");
		// No location is set, because the refusal comes before any lookup; that is why no progress
		// dialog appears.
		Screens.tap(badges.findViewById(R.id.button_checkin));
		assertEquals("Check in: 2nd time \nYou have already checked in to this restaurant today.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// The seeded date and today's date, with still only one entry for today.
		assertEquals("2020-01-01," + today(), checkins("rex@example.com"));
	}
}
