/*
 * An ImageView that shows a placeholder at once. It then shows its image from the local copy, or
 * downloads the remote image in the background, saves it and shows it.
 */
package com.norsazo.fontaggfeast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * An ImageView that shows a placeholder at once, then the local copy of its image when there is
 * one, else downloads the remote image in the background, saves it to the local path and shows it.
 */
public class RemoteImageView extends ImageView {
	private String mLocalURI;
	private String mRemoteURI;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocalURI(String localURI) {
		mLocalURI = localURI;
	}

	public void setRemoteURI(String remoteURI) {
		mRemoteURI = remoteURI;
	}

	public void loadImage() {
		// The placeholder also replaces any image left from a row that this recycled view showed
		// before.
		setImageResource(R.drawable.cell_image_na);
		// A cached copy is decoded on the UI thread; only a missing copy leads to a download.
		if (mLocalURI != null && new File(mLocalURI).exists()) {
			setImageBitmap(BitmapFactory.decodeFile(mLocalURI));
		} else if (mRemoteURI != null) {
			new DownloadTask().execute(mRemoteURI, mLocalURI);
		}
	}

	private class DownloadTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			// With no local path, the file goes into the app's cache folder, named "image"
			// followed by the URL's hashCode.
			File file = params[1] != null ? new File(params[1]) : new File(getContext().getCacheDir(), "image" + params[0].hashCode());
			// Returns null when the download fails, so the placeholder stays.
			return ImageManager.download(params[0], file) ? BitmapFactory.decodeFile(file.getPath()) : null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				setImageBitmap(bitmap);
			}
		}
	}
}
