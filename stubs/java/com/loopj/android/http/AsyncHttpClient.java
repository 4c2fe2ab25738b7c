// Stand-in for the async HTTP client library's AsyncHttpClient: GETs on a worker thread, answers a
// JsonHttpResponseHandler on the main thread.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AsyncHttpClient {

    /** Fetches url with HttpURLConnection off the main thread; spaces in it are sent as %20. */
    public void get(String url, JsonHttpResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> fetch(url.replace(" ", "%20"), handler, main)).start();
    }

    private static void fetch(String url, JsonHttpResponseHandler handler, Handler main) {
        int status = 0;
        List<Header> headers = new ArrayList<>();
        String body = null;
        IOException failure = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            status = connection.getResponseCode();
            // Field 0 is the status line, which has no key.
            for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
                headers.add(new Header(connection.getHeaderFieldKey(i), connection.getHeaderField(i)));
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                in.close();
            }
        } catch (IOException e) {
            failure = e;
        }
        final int code = status;
        final Header[] headerArray = failure == null ? headers.toArray(new Header[0]) : null;
        final String text = body;
        final JSONObject json = parseObject(body);
        final Throwable error = failure != null ? failure : new IOException("Unexpected response: HTTP " + status);
        main.post(() -> {
            if (json != null && code / 100 == 2) {
                handler.onSuccess(code, headerArray, json);
            } else if (json != null || text == null || text.isEmpty()) {
                handler.onFailure(code, headerArray, error, json);
            } else {
                handler.onFailure(code, headerArray, text, error);
            }
            handler.onFinish();
        });
    }

    /** The body as a JSON object, or null when it is missing or not one. */
    private static JSONObject parseObject(String body) {
        if (body == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(body).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
