/*
 * Sets up and acts on the app's screens in Robolectric tests: reset() runs before any screen
 * opens, starting RestaurantService, granting permissions and putting the app's statics back to a
 * start state. main(), tap() and call() act as the user. next(), opened() and call() each take one
 * intent off Robolectric's queue of started screens. The looper idles let posted main-thread work
 * run before text() reads a view.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import service.RestaurantService;

/** Drives the app's screens as a user and Android would, against the restaurant-service stand-in. */
final class Screens {

	/**
	 * Starts the stand-in once and points Soap at it, grants the phone permission that the
	 * main screen needs, and clears what one test's screens left in the app's statics.
	 */
	static void reset() throws Exception {
		System.setProperty("fontaggfeast.server", "http://127.0.0.1:" + RestaurantService.start(0));
		Application app = RuntimeEnvironment.getApplication();
		// requestedPermissions lists everything the manifest asks for, so every one of those
		// permissions is granted, not only the phone one.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		MainActivity.m_cntxContext = FontaggFeast.m_cntxContext = app;
		MainActivity.g_stExternalRestaurantID = "";
		FontaggFeast.m_stFavorites = new ArrayList<String>();
		FontaggFeast.m_shopping_item.clear();
		MenuView.m_restaurantID_old = "";
		FontaggFeast.m_MenuObject = null;
		// A chained assignment, so all four selection indexes become 0.
		FontaggFeast.selected_bar = FontaggFeast.selected_menu = FontaggFeast.selected_category = FontaggFeast.selected_item = 0;
	}

	/** Taps a view the way the app's touch listeners expect: a down, then an up. */
	static void tap(View view) {
		// A View only turns an up into a click after a down has pressed it, and (0, 0) lies inside
		// the view's bounds.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// A click from the up is posted rather than run at once, so an OnClickListener only runs
		// during this idle.
		ShadowLooper.idleMainLooper();
	}

	/** Taps a Call button: the app asks first and dials nothing before OK; returns what OK dials. */
	static Intent call(Activity screen, int button, String name) {
		tap(screen.findViewById(button));
		// Takes the last AlertDialog shown, so the tap must have shown one for the title check to
		// mean anything.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to call " + name + "?", shadowOf(ask).getTitle().toString());
		// peek leaves the queue as it is, so the intent that OK starts is still the next one taken
		// below.
		assertNull(shadowOf(screen).peekNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	/** Opens the main screen. */
	static FontaggFeast main() {
		FontaggFeast main = Robolectric.buildActivity(FontaggFeast.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Opens the main screen and checks in with a restaurant id, making it the main restaurant. */
	static FontaggFeast main(String id) {
		FontaggFeast main = main();
		((EditText) main.findViewById(R.id.editPhoneNumber)).setText(id);
		tap(main.findViewById(R.id.button_checkin));
		return main;
	}

	/** Waits for a list screen's background load and hands its rows to the list. */
	static void loaded(LazyActivity screen) throws Exception {
		ShadowLooper.idleMainLooper();
		// The idle before runs posted work that starts the load, get() waits for the load to
		// finish, and the idle after runs what the load hands back.
		screen.mLoadTask.get();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the screen that activity started last, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Passing the intent gives the new screen its extras; a T that doesn't match the started
		// class throws ClassCastException where the caller stores the result as T.
		T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The class of the screen that activity started last. */
	static String opened(Activity activity) {
		// Takes the intent off the queue, so next() cannot open that same screen afterwards.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
