/*
 * A SimpleAdapter whose image columns load through RemoteImageView, using a cache path derived
 * from each URL.
 */
package com.norsazo.fontaggfeast;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Binds each row's texts to its TextViews and each image URL to its RemoteImageView, which loads
 * the image from the cache or the network.
 */
public class LazyAdapter extends SimpleAdapter {

	public LazyAdapter(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String url) {
		// The row layout's image views must be RemoteImageViews, or this cast fails.
		RemoteImageView image = (RemoteImageView) v;
		// The local path is set before loadImage, which tries the cached file before downloading.
		image.setLocalURI(FontaggFeastAPI.getCacheFileName(url));
		image.setRemoteURI(url);
		image.loadImage();
	}
}
