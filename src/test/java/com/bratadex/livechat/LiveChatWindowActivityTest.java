/*
 * Checks the live chat screen, starting with how CustomerSystemApi.openChat turns its JSON into a
 * start of LiveChatWindowActivity. It then checks how that screen builds the chat page URL from
 * the NavigationAction in its extras. Finally it covers how the page's WebView callbacks drive the
 * spinner, error toasts, link handling and the file chooser. A GameActivity is started for every
 * test: openChat starts the chat from it, and the chat's close comes back to it as an activity
 * result that is reported as an OnLiveChatVisible message.
 */
package com.bratadex.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratadex.api.CustomerSystemApi;
import com.bratadex.basecomp.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.webview.NavigationAction;
import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class LiveChatWindowActivityTest {
    /**
     * Built when the test instance is made, before any test body runs, so openChat finds a running
     * game screen.
     */
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

    /**
     * Starts the chat screen with the given extras as its intent, as the start from openChat
     * would.
     */
    private LiveChatWindowActivity chat(Bundle extras) {
        return Robolectric.buildActivity(LiveChatWindowActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    @Test
    public void chatOpensWithTheConfigurationAndItsCloseIsReported() {
        CustomerSystemApi.openChat("{\"userName\":\"Ann Lee\",\"licenceNumber\":\"123\",\"groupId\":\"2\",\"userId\":\"u9\"}");
        // JSON that cannot be parsed starts nothing, so only one started activity is queued.
        CustomerSystemApi.openChat("{not json");
        ShadowActivity.IntentForResult open = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(10005, open.requestCode);
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        LiveChatWindowActivity chat = chat(open.intent.getExtras());
        Uri page = Uri.parse(shadowOf(webView(chat)).getLastLoadedUrl());
        assertEquals("https://secure.livechatinc.com/licence/chat", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        // The licence number and group id fill license and group, and the user name fills name.
        // email is empty because the JSON gave none.
        assertEquals("123|2|Ann Lee|", page.getQueryParameter("license") + "|" + page.getQueryParameter("group") + "|"
                + page.getQueryParameter("name") + "|" + page.getQueryParameter("email"));
        // Custom parameters travel as one encoded query string in params. Prefixing it with ? lets
        // Uri parse it, and the userId value appears under the custom key shown.
        assertEquals("u9", Uri.parse("?" + page.getQueryParameter("params")).getQueryParameter("玩家ID"));

        chat.finish();
        // Passing back the cancelled result for request code 10005 is what produces the
        // visible:false message.
        shadowOf(game).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("{\"Method\":\"OnLiveChatVisible\",\"visible\":false}"),
                UnityMessages.notifications("OnLiveChatVisible"));
    }

    /**
     * The WebView is the first child of the container that is the content view's first child. The
     * spinner is that container's second child.
     */
    private static WebView webView(Activity chat) {
        return (WebView) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void missingFieldsReadBackAsEmpty() {
        NavigationAction action = NavigationAction.fromBundle(new Bundle());
        // Every missing string field reads as empty rather than null, and the custom parameters as
        // an empty map.
        assertEquals("|||", action.licenceNumber + "|" + action.groupId + "|" + action.visitorName + "|" + action.visitorEmail);
        assertEquals(Collections.emptyMap(), action.customParams);
    }

    @Test
    public void pageEventsReachTheHost() {
        LiveChatWindowActivity chat = chat(new NavigationAction("1", "0", "n", "e", Collections.emptyMap()).toBundle());
        WebView web = webView(chat);
        View spinner = ((ViewGroup) web.getParent()).getChildAt(1);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The spinner is shown while the page loads and hidden once it finishes.
        client.onPageStarted(web, "https://x", null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onPageFinished(web, "https://x");
        assertEquals(View.GONE, spinner.getVisibility());
        // An error on the main frame shows its description in a toast.
        client.onReceivedError(web, request(true), new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // A request that is not for the main frame is left to the WebView and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(web, request(false)));
        assertNull(shadowOf(chat).getNextStartedActivity());

        List<Uri[]> picked = new ArrayList<>();
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        // The intent built by the chooser params is started for a result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return chooser; }
        });
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(chooser, pick.intent);
        // A result under an unrelated request code (7) is ignored, so the callback has received
        // nothing yet.
        chat.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        assertEquals(0, picked.size());
        // receiveResult uses the request code the chooser was started with, so this result reaches
        // the callback with the picked Uri.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), picked.get(0)[0]);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://x"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
