// Stand-in for the InMobi SDK (com.inmobi.androidsdk): no ad service is contacted.
package com.inmobi.androidsdk;

public interface IMAdListener {
	void onAdRequestCompleted(IMAdView view);

	void onAdRequestFailed(IMAdView view, IMAdRequest.ErrorCode errorCode);

	void onShowAdScreen(IMAdView view);

	void onDismissAdScreen(IMAdView view);

	void onLeaveApplication(IMAdView view);
}
