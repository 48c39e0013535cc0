package com.bratadex.livechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.webview.ChatWebViewController;
import app.webview.NavigationAction;
import app.webview.PanelType;
import app.webview.WebViewHost;
import message.NewMessageModel;

/**
 * The chat screen: hosts the chat WebView for the NavigationAction in its extras. Closing it
 * returns to the game. Activity.requestPermissions serves the host's permission requests.
 */
public class LiveChatWindowActivity extends Activity implements WebViewHost {
    private ChatWebViewController controller;
    private NavigationAction config;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ChatWebViewController(this);
        controller.setEventsListener(this);
        loading = new ProgressBar(this);
        FrameLayout content = new FrameLayout(this);
        content.addView(controller.getView());
        content.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        config = NavigationAction.fromBundle(getIntent().getExtras());
        controller.handleNavigation(config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!controller.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** Links leave the chat for the browser. */
    @Override
    public boolean shouldOverrideUrl(Uri url) {
        startActivity(new Intent(Intent.ACTION_VIEW, url));
        return true;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reload() {
        controller.handleNavigation(config);
    }

    @Override
    public boolean handleError(PanelType type, int code, String description) {
        setLoading(false);
        Toast.makeText(this, description, Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public void showPopup(NewMessageModel message, boolean isAnonymous) {
        Toast.makeText(this, message.toString(), Toast.LENGTH_SHORT).show();
    }
}
