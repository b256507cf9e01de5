package com.galdanix.dict.enrufl.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The installed dictionary database, dict.db in the app's database folder.
 */
public class DictDB {

	Context context;

	public DictDB(Context context) {
		this.context = context;
	}

	/**
	 * Returns the installed database's version (SQLite user_version), or 0 when none is installed.
	 */
	public int getCurrentDBVersion() {
		File file = context.getDatabasePath("dict.db");
		if (!file.exists())
			return 0;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		int version = db.getVersion();
		db.close();
		return version;
	}
}
