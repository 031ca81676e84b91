/*
 * Three buttons. One offers the tell_a_friend text to any app that takes plain-text sends, one
 * opens a mail app with a feedback subject, and cancel returns to FontaggFeast and closes this
 * screen.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The main screen's Share: tell a friend, send feedback, or go back to the main screen.
 */
public class Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests made
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);

		findViewById(R.id.btn_tellafriend).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, getString(R.string.tell_a_friend));
				startActivity(Intent.createChooser(send, getString(R.string.TellaFriend)));
			}
		});
		findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A mailto: URI with no address limits the choice to mail apps and leaves the
				// recipient empty.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				// The subject is Feedbackfrom and app_name joined by one space.
				mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Feedbackfrom) + " " + getString(R.string.app_name));
				startActivity(mail);
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Share.this, FontaggFeast.class));
				// finish removes Share from the back stack after the main screen starts.
				finish();
			}
		});
	}
}
