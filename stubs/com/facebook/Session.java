/*
 * Stand-in for the sign-in SDK's Session, written for this project: the active session is never
 * opened, so nobody is signed in through it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	private static final Session ACTIVE = new Session();

	public static Session getActiveSession() {
		return ACTIVE;
	}

	public boolean isOpened() {
		return false;
	}

	/**
	 * Ignores its arguments; the SDK completes logins here.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
