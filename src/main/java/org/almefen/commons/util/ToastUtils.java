/*
 * Shows short or custom-length toasts from any thread by posting them to the UI thread of the
 * given context, which must be an Activity since it is cast to one; a null context does nothing.
 */
package org.almefen.commons.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(final Context context, final CharSequence text, final int duration) {
		if (context == null) {
			return;
		}
		((Activity) context).runOnUiThread(() -> Toast.makeText(context, text, duration).show());
	}

	public static void show(final Context context, final int text) {
		if (context == null) {
			return;
		}
		// Resolves the string resource, then delegates to the short-toast overload.
		show(context, context.getString(text));
	}

	public static void show(final Context context, final CharSequence text) {
		if (context == null) {
			return;
		}
		((Activity) context).runOnUiThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
	}
}
