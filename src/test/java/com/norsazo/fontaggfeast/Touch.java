package com.norsazo.fontaggfeast;

import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** Taps a view the way the app's touch listeners expect: a down, then an up. */
final class Touch {
	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper();
	}
}
