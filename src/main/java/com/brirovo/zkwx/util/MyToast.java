/*
 * Shows a short Android toast with the given text.
 */
package com.brirovo.zkwx.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
