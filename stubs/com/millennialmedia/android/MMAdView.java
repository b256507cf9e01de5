// Stand-in for the Millennial Media SDK (com.millennialmedia.android): no ad service is contacted.
// A load is answered later on the main thread: a failure when the APID is empty, else an "ad"
// that shows the network's name and the APID. setWidth and setHeight are TextView's own.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MMAdView extends TextView implements MMAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String apid = "";
	private RequestListener listener;

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void getAd() {
		handler.post(this::answer);
	}

	private void answer() {
		if (apid.isEmpty()) {
			listener.requestFailed(this, new MMException("no APID"));
		} else {
			setText("Millennial Media " + apid);
			listener.requestCompleted(this);
		}
	}
}
