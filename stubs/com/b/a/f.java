// Stand-in for the analytics SDK's entry class (com.b.a.f), which can't be had here.
// It sends nothing anywhere: every call is only written to the log under the tag "Analytics".
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class f {
    private static final String TAG = "Analytics";

    /** A page of the app was paused. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** A page of the app was resumed. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    /** An event with named values. */
    public static void a(Context context, String event, Map<String, String> values) {
        Log.i(TAG, "event " + event + " " + values);
    }

    /** An event with one label. */
    public static void a(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }
}
