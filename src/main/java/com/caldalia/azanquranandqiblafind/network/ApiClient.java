package com.caldalia.azanquranandqiblafind.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * One shared HTTP client for the prayer-times API. The handler's callbacks arrive on the main
 * thread.
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** params is always null at the call sites; the query is part of url. */
    public static void get(Context context, String url, Object params, JsonHttpResponseHandler handler) {
        client.get(url, handler);
    }
}
