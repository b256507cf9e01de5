/*
 * Lays out the main screen and lets an AdsHelper fill its ad container and offer panel as a free
 * app. It then checks for updates on a background thread that shares the same helper.
 */
package com.galdanix.dict.enrufl.free;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	AdsHelper adsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adsHelper = new AdsHelper();
		adsHelper.freeApp(findViewById(R.id.main_layout), findViewById(R.id.linearLayoutOfferFull), this);

		// chk makes a blocking HTTP request, so it runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				new CheckUpdate((MyApplication) getApplication()).chk(adsHelper);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Destroys the ad views so that no pending ad answer arrives after the activity ends.
		adsHelper.destroy();
		super.onDestroy();
	}
}
