package com.norsazo.fontaggfeast;

import android.location.GpsStatus;
import android.location.LocationManager;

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

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
	}
}
