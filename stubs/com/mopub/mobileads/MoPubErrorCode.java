// Stand-in for the MoPub SDK (com.mopub.mobileads): no ad service is contacted.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
