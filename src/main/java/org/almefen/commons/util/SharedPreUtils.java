/*
 * Wraps one private preferences file, named by CACHE, behind a lazily created process-wide
 * instance with typed read and write overloads. Writes use commit, so each save reaches disk
 * before returning.
 */
package org.almefen.commons.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
	public static final String THE_MASK = "mask";

	public static final String CACHE = "cacheKKL";

	public static final String VIDEO_SHOW = "0";

	public static final String LIBRARY_POS = "postion";

	private static SharedPreUtils instance;

	private SharedPreferences	sp;

	public static SharedPreUtils getInstance(Context context) {
		// The first caller's context opens the file; contexts passed later are ignored.
		if (instance == null) {
			instance = new SharedPreUtils(context);
		}
		return instance;
	}

	private SharedPreUtils(Context cxt) {
		this.sp = cxt.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	public String getValueBySharedPreferences(String key, String defValue) {
		String value = this.sp.getString(key, defValue);
		// A stored literal "null", as written by saving String.valueOf of a null object, reads
		// back as defValue.
		if ("null".equals(value)) {
			return defValue;
		}
		return value;
	}

	public int getValueBySharedPreferences(String key, int defValue) {
		int value = this.sp.getInt(key, defValue);
		if ("-1".equals(Integer.valueOf(value))) {
			return defValue;
		}
		return value;
	}

	public void saveValueBySharedPreferences(String key, String value) {
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveValueBySharedPreferences(String key, int value) {
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public boolean getValueBySharedPreferences(String key,
			boolean defValue) {
		// Reading a key stored as another type throws ClassCastException from SharedPreferences.
		return this.sp.getBoolean(key, defValue);
	}

	public void saveValueBySharedPreferences(String key,
			boolean value) {
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void defaultProfiles() {
		SharedPreferences.Editor editor = this.sp.edit();
		// Removes every key in the file, including values saved under any of the key constants.
		editor.clear();
		editor.commit();
	}

}
