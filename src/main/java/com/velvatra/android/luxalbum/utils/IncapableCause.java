package com.velvatra.android.luxalbum.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Why an item can't be picked (too many picked, wrong type, too large); show() tells the user.
 */
public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    /**
     * A null cause means the item can be picked, and nothing is shown.
     */
    public static void show(Context context, IncapableCause cause) {
        if (context == null || cause == null || cause.message == null) {
            return;
        }
        Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }
}
