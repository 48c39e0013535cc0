package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import java.util.Map;

import dorvebex.ResourceLookup;

/**
 * Shows the chat page in a WebView and tells its host about loading, load errors, link clicks and
 * file-chooser requests.
 */
public class ChatWebViewController implements WebViewController {
    static final int FILE_CHOOSER_REQUEST = 21001;

    private final WebView webView;
    private WebViewHost host;
    private ValueCallback<Uri[]> fileCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public ChatWebViewController(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                host.setLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                host.setLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    host.handleError(PanelType.WebViewClient, error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return request.isForMainFrame() && host.shouldOverrideUrl(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                host.startIntent(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    public WebView getView() {
        return webView;
    }

    /** The chat page of the base URL in the "chat_url" string, with the configuration as query parameters. */
    static Uri chatUri(Context context, NavigationAction action) {
        Uri.Builder uri = Uri.parse(context.getString(ResourceLookup.getResId(context, "string", "chat_url"))).buildUpon()
                .appendQueryParameter("license", action.licenceNumber)
                .appendQueryParameter("group", action.groupId)
                .appendQueryParameter("name", action.visitorName)
                .appendQueryParameter("email", action.visitorEmail);
        Uri.Builder custom = new Uri.Builder();
        for (Map.Entry<String, String> field : action.customParams.entrySet()) {
            custom.appendQueryParameter(field.getKey(), field.getValue());
        }
        return uri.appendQueryParameter("params", custom.build().getEncodedQuery()).build();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public boolean handleNavigation(@NonNull NavigationAction action) {
        webView.loadUrl(chatUri(webView.getContext(), action).toString());
        return true;
    }

    /** Takes back the file picked for the page; any other result is not this controller's. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || fileCallback == null) {
            return false;
        }
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
        fileCallback = null;
        return true;
    }

    @Override
    public void setEventsListener(WebViewHost listener) {
        host = listener;
    }
}
