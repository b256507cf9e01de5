/*
 * Gives every component one shared DictDB built on this application.
 */
package com.galdanix.dict.enrufl.free;

import android.app.Application;

public class MyApplication extends Application {

	private final DictDB db = new DictDB(this);

	public DictDB getDB() {
		return db;
	}
}
