/*
 * Stand-in for the ad library's AdRequest, written for this project: a request that asks for
 * nothing.
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Ignored, unlike the library.
	 */
	public void addTestDevice(String device) {
	}
}
