// Stand-in for the AdMob SDK (com.google.ads): no ad service is contacted.
// A load is answered later on the main thread: a failure when the unit ID is empty, else an "ad"
// that shows the network's name and the unit ID.
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable answer = this::answer;
	private final String adUnitId;
	private AdListener listener;

	public AdView(Context context, AdSize adSize, String adUnitId) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(answer);
	}

	public void destroy() {
		handler.removeCallbacks(answer);
	}

	private void answer() {
		if (adUnitId.isEmpty()) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		} else {
			setText("AdMob " + adUnitId);
			listener.onReceiveAd(this);
		}
	}
}
