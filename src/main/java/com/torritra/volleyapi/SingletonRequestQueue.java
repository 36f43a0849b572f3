/*
 * Builds a Volley RequestQueue on first use and returns the same instance afterwards.
 */
package com.torritra.volleyapi;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole process, built on the application context.
 */
public class SingletonRequestQueue {
    private static SingletonRequestQueue instance;
    private final RequestQueue requestQueue;

    private SingletonRequestQueue(Context context) {
        // Uses the application context so the long-lived queue does not hold on to the calling
        // Activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads can't both see null and build two queues. The context passed on
     * later calls is ignored.
     */
    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new SingletonRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
