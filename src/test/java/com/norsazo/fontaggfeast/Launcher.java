/*
 * Boots the app under Robolectric the way a home-screen tap would, and prints its first screen as
 * text. start resolves the package's launcher intent to its activity class and builds that
 * activity with the same intent. It then walks the view tree from the decor view with print,
 * writing one line per visible text view.
 */
package com.norsazo.fontaggfeast;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (not a test; README runs it with -Dtest=Launcher): starts the
 * restaurant-service stand-in on loopback, grants the permissions the manifest asks for, launches
 * the app's launcher activity as Android does and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Screens.reset();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName returns Class<?>, hence the unchecked cast to an Activity class.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("== " + screen.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty view prints its hint in brackets, so an empty field still shows what it
			// asks for; one with neither text nor hint prints [null].
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			System.out.println(view.getClass().getSimpleName() + ": " + shown);
		}
		// Children are visited depth first in child order, so the output follows the view tree.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
