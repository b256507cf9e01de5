// Stand-in for the Millennial Media SDK (com.millennialmedia.android): no ad service is contacted.
package com.millennialmedia.android;

public class MMSDK {
	public static int getDefaultAdId() {
		return 0x4d4d;
	}
}
