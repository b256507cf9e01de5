// Stand-in for the MoPub SDK (com.mopub.mobileads): no ad service is contacted.
// A load is answered later on the main thread: a failure when the unit ID is empty, else an "ad"
// that shows the network's name and the unit ID.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MoPubView extends TextView {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable answer = this::answer;
	private String adUnitId = "";
	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(answer);
	}

	public void destroy() {
		handler.removeCallbacks(answer);
	}

	private void answer() {
		if (adUnitId.isEmpty()) {
			listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
		} else {
			setText("MoPub " + adUnitId);
			listener.onBannerLoaded(this);
		}
	}
}
