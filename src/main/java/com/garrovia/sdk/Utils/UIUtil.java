/*
 * Shows a short toast, so it must be called from a thread with a Looper.
 */
package com.garrovia.sdk.Utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
