/*
 * Keeps GpsStatus listeners in this shadow's own list: addGpsStatusListener stores one,
 * removeGpsStatusListener drops one, and getGpsStatusListeners hands back a copy.
 */
package com.norsazo.fontaggfeast;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's part for every test and the start command (robolectric.properties): Robolectric
 * refuses the GpsStatus listener calls above API 30 whatever the app targets, while Android keeps
 * them for an app that targets API 30, as this one does.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {

	private final List<GpsStatus.Listener> gpsStatusListeners = new ArrayList<GpsStatus.Listener>();

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		// Always true, and the same listener added twice is kept twice.
		return gpsStatusListeners.add(listener);
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		// Drops only the first equal entry and does nothing for a listener that was never added.
		gpsStatusListeners.remove(listener);
	}

	@Override
	public List<GpsStatus.Listener> getGpsStatusListeners() {
		// A copy, so a caller changing it leaves the registrations as they are.
		return new ArrayList<GpsStatus.Listener>(gpsStatusListeners);
	}
}
