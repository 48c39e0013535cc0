/*
 * Contract for a web view component. It covers resume and pause hooks, navigation actions,
 * activity results and the host that receives its events.
 */
package app.webview;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface WebViewController {
  void onResume();

  void onPause();

  boolean handleNavigation(@NonNull NavigationAction action);

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void setEventsListener(WebViewHost listener);
}
