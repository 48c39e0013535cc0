/*
 * Callbacks a web view component makes to its host: starting intents and requesting permissions
 * with request codes, deciding URL overrides, showing loading, reloading, handling errors by
 * PanelType and showing message popups.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;

import message.NewMessageModel;

public interface WebViewHost {
  void startIntent(Intent intent, int requestCode);

  boolean shouldOverrideUrl(Uri url);

  void setLoading(boolean loading);

  void reload();

  boolean handleError(PanelType type, int code, String description);

  void showPopup(NewMessageModel message, boolean isAnonymous);

  void requestPermissions(String[] permissions, int requestCode);
}
