// Stand-in for the JSON response handler of the async HTTP client library; its callbacks do nothing by default.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * AsyncHttpClient calls these on the main thread: onStart() first, then onSuccess or one of the two
 * onFailure, then onFinish().
 * Subclasses call members of their enclosing classes by simple name, so this class declares no
 * other non-private members.
 */
public class JsonHttpResponseHandler {
    /** Request started. */
    public void onStart() {
    }

    /** A 2xx answer whose body is a JSON object. */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    /** A failure whose body is a JSON object or empty; no connection gives status 0 and nulls. */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** A failure whose body is text other than a JSON object. */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    /** Request finished, after the result callback. */
    public void onFinish() {
    }
}
