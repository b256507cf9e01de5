// Stand-in for the InMobi SDK (com.inmobi.androidsdk): no ad service is contacted.
// A load is answered later on the main thread: a failure when the unit ID is empty, else an "ad"
// that shows the network's name and the unit ID.
package com.inmobi.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class IMAdView extends TextView {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable answer = this::answer;
	private final String appId;
	private IMAdListener listener;

	public IMAdView(Context context, int adUnit, String appId) {
		super(context);
		this.appId = appId;
	}

	public void setIMAdRequest(IMAdRequest request) {
	}

	public void setIMAdListener(IMAdListener listener) {
		this.listener = listener;
	}

	public void loadNewAd() {
		handler.post(answer);
	}

	public void destroy() {
		handler.removeCallbacks(answer);
	}

	private void answer() {
		if (appId.isEmpty()) {
			listener.onAdRequestFailed(this, IMAdRequest.ErrorCode.NO_FILL);
		} else {
			setText("InMobi " + appId);
			listener.onAdRequestCompleted(this);
		}
	}
}
