/*
 * Full-screen WebView that shows the page whose address comes in the "url" extra, under a heading
 * taken from the "name" extra. On each onResume it reads the extras and loads the page. When
 * NetworkUtils reports no connection, it shows an alert whose button tries the load anyway.
 * PageWebClient hides the retry button while a page starts loading and shows it once loading
 * finishes or fails. It also keeps followed links inside this WebView.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.network.NetworkUtils;

public class WebViewActivity extends AppCompatActivity {
    FrameLayout rootView;
    ImageView backButton, retryButton;
    WebView webView;
    TextView headingText;
    /**
     * Kept so the retry button and the alert button can reload the same page.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        backButton = findViewById(R.id.back);
        retryButton = findViewById(R.id.retry);
        headingText = findViewById(R.id.heading_text);
        rootView = findViewById(R.id.rootview);
        CardView cardView = findViewById(R.id.card_view);
        webView = findViewById(R.id.webview);

        backButton.setOnClickListener(v -> onBackClick(v));
        // JavaScript and DOM storage are enabled for pages that rely on them, and overview mode
        // zooms pages out to fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        webView.setWebViewClient(new PageWebClient());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView's history and leaves the activity only
        // when there is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Reading the extras and loading here rather than in onCreate means the page is fetched
        // again each time the screen comes back to the foreground.
        super.onResume();
        Intent intent = getIntent();
        headingText.setText(intent.getStringExtra("name"));
        url = intent.getStringExtra("url");
        retryButton.setOnClickListener(v -> onRetryClick(v));

        if(!NetworkUtils.isOnline(this)) {
            showAlert("No Internet connection !", "Try again");
            Log.d("response", "if internet not availble: ");

        }
        else
            loadWebView(url);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.clearHistory();
        webView.clearFormData();
        webView.stopLoading();

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        loadWebView(url);
    }

    private void loadWebView(String urlPath) {
        // The retry button is hidden as soon as a load is requested; PageWebClient shows it again
        // when the page finishes or fails.
        retryButton.setVisibility(View.GONE);
        webView.loadUrl(urlPath);
        Log.d("", "loadWebView: ");
    }

    /**
     * The dialog can't be dismissed with back or an outside tap, so its button, which calls
     * loadWebView, is the only way to close it.
     */
    public void showAlert(String message, String button){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(button, (dialog, id) -> onAlertOk(dialog, id));
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onAlertOk(DialogInterface dialog, int id) {
        loadWebView(url);
    }


    private class PageWebClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            retryButton.setVisibility(View.VISIBLE);
            Log.d("response", "onPageFinished: "+url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            retryButton.setVisibility(View.GONE);
            Log.d("response", "onPageStarted: "+url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            retryButton.setVisibility(View.VISIBLE);
            Log.d("response", "onReceivedError: "+description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
