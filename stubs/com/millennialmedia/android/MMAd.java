// Stand-in for the Millennial Media SDK (com.millennialmedia.android): no ad service is contacted.
package com.millennialmedia.android;

public interface MMAd {
}
