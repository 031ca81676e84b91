/*
 * Maps a remote URL to the path of its cached copy in the app's folder on external storage.
 */
package com.norsazo.fontaggfeast;

import android.os.Environment;

/**
 * Where the app keeps its cached copies of remote files.
 */
public class FontaggFeastAPI {

	/**
	 * The path of url's cached copy inside the cache folder that FontaggFeast and MenuView delete
	 * when a menu has changed.
	 */
	public static String getCacheFileName(String url) {
		return Environment.getExternalStorageDirectory() + "/" + FontaggFeast.m_stExternalStorageDirName + "/"
			+ url.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
