// Stand-in for the InMobi SDK (com.inmobi.androidsdk): no ad service is contacted.
package com.inmobi.androidsdk;

public class IMAdRequest {
	public enum ErrorCode { NO_FILL }
}
