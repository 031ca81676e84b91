/*
 * Downloads a URL to a local file, either run as an AsyncTask given a URL and a file name under
 * FontaggFeast.PATH, or through the static download that RemoteImageView also calls.
 */
package com.norsazo.fontaggfeast;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Given {url, file name}, downloads the url to FontaggFeast.PATH + file name.
 */
public class ImageManager extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the URL, and params[1] is appended to FontaggFeast.PATH with no separator
		// added.
		return download(params[0], new File(FontaggFeast.PATH + params[1]));
	}

	/**
	 * Saves what url holds in file; false when it can't be had.
	 */
	public static boolean download(String url, File file) {
		try {
			// Creates any missing parent folders so that the FileOutputStream can open the file.
			file.getParentFile().mkdirs();
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			// Any failure deletes the partly written file, so a later exists() check in
			// RemoteImageView never finds a truncated image.
			file.delete();
			return false;
		}
	}
}
