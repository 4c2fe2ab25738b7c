package com.caldalia.azanquranandqiblafind.network;

import android.content.Context;

import c.c.a.a.AsyncHttpClient;
import c.c.a.a.k;

/**
 * One shared HTTP client for the prayer-times API. The handler's callbacks arrive on the main
 * thread.
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** params is always null at the call sites; the query is part of url. */
    public static void get(Context context, String url, Object params, k handler) {
        client.get(url, handler);
    }
}
