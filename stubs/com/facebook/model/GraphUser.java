/*
 * Stand-in for the sign-in SDK's GraphUser, written for this project: the user that a sign-in
 * would give; the stand-in LoginButton never gives one.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphUser {
	JSONObject getInnerJSONObject();

	String getFirstName();

	String getLastName();

	String getBirthday();
}
