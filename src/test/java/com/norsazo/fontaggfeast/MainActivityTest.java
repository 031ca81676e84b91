/*
 * Robolectric tests of MainActivity's email check-in. The screen is launched with the package's
 * own launcher intent, an email is typed and Check In is tapped. A non-blank email is trimmed,
 * stored under Order_Email and leads to FontaggFeast. A blank one is refused with a toast, and no
 * screen is started.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void checkInSavesTheEmailAndOpensTheMainScreen() {
		MainActivity activity = launch();
		((EditText) activity.findViewById(R.id.etEmail)).setText(" ann@example.com ");
		// The typed value has spaces around it; the stored value checked next shows they are
		// trimmed away.
		Screens.tap(activity.findViewById(R.id.bCheckin));
		assertEquals("ann@example.com", MainActivity.ReadKey("Order_Email"));
		assertEquals(FontaggFeast.class.getName(), Screens.opened(activity));
	}

	@Test
	public void blankEmailIsRefused() {
		MainActivity activity = launch();
		((EditText) activity.findViewById(R.id.etEmail)).setText("   ");
		// An email of spaces alone is treated as empty.
		Screens.tap(activity.findViewById(R.id.bCheckin));
		assertEquals(activity.getString(R.string.email_is_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
