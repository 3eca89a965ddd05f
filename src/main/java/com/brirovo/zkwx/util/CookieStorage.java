/*
 * Saves cookies as one "name=value; name=value" string under a single preferences key. load splits
 * it into an ordered map, addCookie changes or adds an entry and writes it back, and getCookies
 * returns the raw string in the format of a Cookie request header.
 */
package com.brirovo.zkwx.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * COOKIE仓库：以 "name=value; name=value" 的形式保存在Preferences里，重启后仍在
 */
public class CookieStorage {
	private static final String KEY = "cookies";
	private ObjStorage mStorage;

	public CookieStorage(ObjStorage storage) {
		mStorage = storage;
	}

	private Map<String, String> load() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// With nothing stored the string is "", which produces no pair with '=' and so an empty
		// map.
		for (String pair : mStorage.getString(KEY).split("; ")) {
			int eq = pair.indexOf('=');
			// The split is at the first '=', so "a=b=c" gives name "a" and value "b=c".
			if (eq > 0)
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return map;
	}

	public void addCookie(String name, String value) {
		Map<String, String> map = load();
		// An existing name keeps its place in the LinkedHashMap and gets the new value; a new name
		// goes to the end.
		map.put(name, value);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0)
				sb.append("; ");
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		mStorage.putString(KEY, sb.toString());
	}

	public boolean hasCookie(String name) {
		return load().containsKey(name);
	}

	public String getCookies() {
		return mStorage.getString(KEY);
	}

	public void clearAll() {
		mStorage.remove(KEY);
	}
}
