// Stand-in for the Millennial Media SDK (com.millennialmedia.android): no ad service is contacted.
package com.millennialmedia.android;

public class MMException extends Exception {
	public MMException(String message) {
		super(message);
	}
}
