/*
 * Stand-in for the ad library's AdSize, written for this project: only the size the app names.
 */
package com.google.ads;

public enum AdSize {
	BANNER
}
