/*
 * Thin wrapper that stores strings in SharedPreferences under keys.
 */
package com.brirovo.zkwx.util;

import android.content.SharedPreferences;

/**
 * 以键值形式把字符串存进SharedPreferences
 */
public class ObjStorage {
	private SharedPreferences mPreferences;

	public ObjStorage(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	public String getString(String key) {
		// A missing key returns "" rather than null.
		return mPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes to disk before returning.
		mPreferences.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		mPreferences.edit().remove(key).commit();
	}
}
