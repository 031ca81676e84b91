/*
 * Shows one badge's name, description, icon and visit progress. The badge is taken from
 * Badges.m_bmList at Badges.m_iBadgeNumber and the check-in dates from Badges.items, so Badges
 * must have filled these before this screen starts. Progress and the date list are capped at the
 * badge's visits_count, and the quit button reopens Badges.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Arrays;
import java.util.List;

public class BadgesViews extends Activity {
	
	public Button m_btnQuit;
	public TextView m_tvTitle;
	public TextView m_tvDescription;
	public TextView m_tvProgress;
	public ProgressBar m_pbProgress;
	public RemoteImageView m_rimIcon;
	private AdView m_gAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.badges_views_list);
		
		ListView listView = (ListView) findViewById(R.id.listView1);
		
		m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));
		LinearLayout layout = (LinearLayout)findViewById(R.id.image_advertising);
		layout.addView(m_gAdView); // add the bannerView
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		m_gAdView.loadAd(adRequest);
		
		m_tvTitle = (TextView)findViewById(R.id.textViewTitle);
		m_tvTitle.setText(Badges.m_bmList.get(Badges.m_iBadgeNumber).NAME);
		
		m_tvDescription = (TextView)findViewById(R.id.textViewDescription);
		m_tvDescription.setText(Badges.m_bmList.get(Badges.m_iBadgeNumber).DESCRIPTION);
		
		m_tvProgress = (TextView)findViewById(R.id.textViewProgress);
		
		m_pbProgress = (ProgressBar)findViewById(R.id.progressBar1);
		// visits_count arrives as text and is parsed. The user's visit count is the number of
		// check-in dates.
		int badge_visits_count = Integer.parseInt(Badges.m_bmList.get(Badges.m_iBadgeNumber).VISITS_COUNT);
		int your_visits_count = Badges.items.length;
		// Not earned: 3 dates against a visits_count of 5 shows "Progress: 3 of 5", a bar at 3 of
		// 5, and all three dates.
		if(your_visits_count<badge_visits_count){
			//Didn't earn the badge
			m_tvProgress.setText("Progress: "+your_visits_count+" of "+badge_visits_count);
			m_pbProgress.setMax(badge_visits_count);
			m_pbProgress.setProgress(your_visits_count);
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.badge_date, Badges.items));
		}else{
			//Earned the badge
			m_tvProgress.setText("Progress: "+badge_visits_count+" of "+badge_visits_count);
			m_pbProgress.setMax(badge_visits_count);
			m_pbProgress.setProgress(badge_visits_count);
			
			List<String> list = Arrays.asList(Badges.items);
			// Only the first visits_count entries of items are listed. With 7 dates and a
			// visits_count of 5, indices 0 to 4 are kept.
			List<String> new_list = list.subList(0, badge_visits_count);
			String[] items1 = new_list.toArray(new String[0]);
			
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.badge_date, items1));
		}
		
		//Icon
		m_rimIcon = (RemoteImageView)findViewById(R.id.imageViewBadgeIcon);
		
		m_rimIcon.setRemoteURI(Badges.m_bmList.get(Badges.m_iBadgeNumber).IMAGE);
		m_rimIcon.loadImage();
		
		final Intent badges_view = new Intent();
		badges_view.setClass(this, Badges.class);
		
        m_btnQuit = (Button)findViewById(R.id.button_quit);
		m_btnQuit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					m_btnQuit.setBackgroundResource(R.drawable.button_green);
					// Starting Badges again makes it rebuild its grid in onCreate.
					BadgesViews.this.finish();
					startActivity(badges_view);
				 }
				return false;
			}
		});
	}
	
	@Override
	public void onDestroy() {
	// destroy the bannerView
	if (m_gAdView != null) {
		// Releases the banner created in onCreate when this activity is destroyed.
		m_gAdView.destroy();
	}
	super.onDestroy();
	}
}
