/*
 * Exercises the share API under Robolectric: each call takes a JSON request, and the tests read
 * back the started intents, toasts and Unity messages. Image URLs are served by a local HTTP
 * server, AsyncTask background work is forced onto the calling thread, and the main looper is
 * idled where work posted to it must run before an assertion. Packages and the intents they handle
 * are registered in the shadow package manager before a share needs them.
 */
package share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.bratadex.api.ShareApi;
import com.bratadex.basecomp.GameActivity;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * Seven fixed bytes; the tests only compare them byte for byte with what was saved.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private GameActivity game;
    private ShadowActivity shadowGame;
    private HttpServer server;

    @Before
    public void startGame() throws Exception {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowGame = shadowOf(game);
        // Runs AsyncTask background work inline on the calling thread, so no worker thread is
        // still running when assertions are made.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, read back in imageUrl, so the test never
        // depends on a fixed port being free.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(IMAGE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, so each test's server frees its port before the next one
        // starts.
        server.stop(0);
    }

    private String imageUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/pic.png";
    }

    /**
     * Registers the package and an activity resolving the given intent, so both a package lookup
     * and resolution of that intent find it.
     */
    private void install(String packageName, Intent handled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(handled, resolve);
    }

    @Test
    public void lineGetsTextOrTheDownloadedImageOrReportsItsAbsence() throws Exception {
        ShareApi.share2App("{\"packageName\":\"line\",\"content\":\"hi there\",\"url\":\"https://g.co\"}");
        ShadowActivity.IntentForResult text = shadowGame.getNextStartedActivityForResult();
        assertEquals("line://msg/text/hi+there+https%3A%2F%2Fg.co", text.intent.getDataString());
        assertEquals(20001, text.requestCode);

        ShareApi.share2App("{\"packageName\":\"line\",\"imageUrl\":\"" + imageUrl() + "\"}");
        // Idling the main looper lets work posted to it during the share run before the saved file
        // and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(game.getExternalFilesDir("Pictures"), "TempSharePic.png");
        assertEquals("line://msg/image/" + saved.getPath(), shadowGame.getNextStartedActivityForResult().intent.getDataString());
        assertArrayEquals(IMAGE, Files.readAllBytes(saved.toPath()));

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; LINE is not registered here, so this text share fails and is
        // reported to Unity with stateCode -1.
        shadowOf(game.getApplication()).checkActivities(true);
        ShareApi.share2App("{\"packageName\":\"line\",\"content\":\"hi\"}");
        // Exactly one LineShareCallback message is expected, so the two earlier shares sent none.
        assertEquals(Collections.singletonList("{\"Method\":\"LineShareCallback\",\"stateCode\":\"-1\"}"),
                UnityMessages.notifications("LineShareCallback"));
    }

    @Test
    public void twitterGetsATweetIntentInItsApp() {
        Intent tweet = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=hi+all&url=https%3A%2F%2Fg.co"));
        // Registered with the very action and URI the share is expected to build, so that intent
        // resolves to the Twitter package.
        install("com.twitter.android", tweet);
        // The request names "com.twitter", yet the started intent must target the package
        // com.twitter.android.
        ShareApi.share2App("{\"packageName\":\"com.twitter\",\"content\":\"hi all\",\"url\":\"https://g.co\"}");
        Intent started = shadowGame.getNextStartedActivity();
        assertEquals(tweet.getData(), started.getData());
        assertEquals("com.twitter.android", started.getPackage());
    }

    @Test
    public void otherAppsGetTextOrImageOrAToastWhenMissing() {
        install("com.whatsapp", new Intent());
        ShareApi.share2App("{\"packageName\":\"com.whatsapp\",\"content\":\"hi\",\"url\":\"https://g.co\"}");
        Intent text = shadowGame.getNextStartedActivity();
        // Here content and url are joined with one space, unencoded, and sent as plain text to the
        // named package.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.whatsapp", "text/plain", "hi https://g.co"),
                Arrays.asList(text.getAction(), text.getPackage(), text.getType(), text.getStringExtra(Intent.EXTRA_TEXT)));

        ShareApi.share2App("{\"packageName\":\"com.whatsapp\",\"imageUrl\":\"/sdcard/a.png\"}");
        Intent image = shadowGame.getNextStartedActivity();
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("file:///sdcard/a.png"), image.getParcelableExtra(Intent.EXTRA_STREAM));

        // A package that is not installed gets a toast and no started intent.
        ShareApi.share2App("{\"packageName\":\"org.absent\",\"content\":\"hi\"}");
        assertEquals("App have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowGame.getNextStartedActivity());
    }

    @Test
    public void systemSheetGetsTextOrTheDownloadedImageAndNothingWhenEmpty() throws Exception {
        // Without a title the chooser is titled "share", and the text intent rides inside it as
        // EXTRA_INTENT.
        ShareApi.shareBySystem("{\"content\":\"hi\",\"url\":\"https://g.co\"}");
        Intent chooser = shadowGame.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hi https://g.co", text.getStringExtra(Intent.EXTRA_TEXT));

        // The image comes from imagePath, is saved as shareTemp.png in the external "share"
        // folder, and is shared as a file Uri.
        ShareApi.shareBySystem("{\"imagePath\":\"" + imageUrl() + "\",\"title\":\"Send\"}");
        Intent image = shadowGame.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File saved = new File(game.getExternalFilesDir("share"), "shareTemp.png");
        assertEquals(Uri.fromFile(saved), image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", image.getType());

        // An empty request starts nothing at all.
        ShareApi.shareBySystem("{}");
        assertNull(shadowGame.getNextStartedActivity());
    }

    @Test
    public void facebookShareResultsReachUnity() {
        // Registers the Facebook app as handling the share dialog's action, so the dialog can pass
        // the share to it.
        install("com.facebook.katana", new Intent(ShareDialog.ACTION_SHARE));
        ShareApi.initFBShare();

        ShareApi.shareText2FB("hi", "https://g.co");
        ShadowActivity.IntentForResult link = shadowGame.getNextStartedActivityForResult();
        assertEquals("hi", link.intent.getStringExtra("quote"));
        assertEquals(Uri.parse("https://g.co"), link.intent.getParcelableExtra("url"));
        // RESULT_OK with a post_id becomes stateCode 0, the first message checked at the end.
        shadowGame.receiveResult(link.intent, GameActivity.RESULT_OK, new Intent().putExtra("post_id", "1"));

        ShareApi.shareNetImage2FB(imageUrl());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult photo = shadowGame.getNextStartedActivityForResult();
        assertEquals(1, photo.intent.getParcelableArrayListExtra("photos").size());
        // A cancelled result becomes stateCode 1.
        shadowGame.receiveResult(photo.intent, GameActivity.RESULT_CANCELED, null);

        ShareApi.shareVide2FB("/sdcard/clip.mp4");
        ShadowActivity.IntentForResult video = shadowGame.getNextStartedActivityForResult();
        assertEquals(Uri.parse("file:///sdcard/clip.mp4"), video.intent.getParcelableExtra("video"));
        // RESULT_OK carrying error_message still counts as failure: stateCode -1, with the message
        // wrapped as a FacebookException.
        shadowGame.receiveResult(video.intent, GameActivity.RESULT_OK, new Intent().putExtra("error_message", "offline"));

        // The messages come in the order the results were received: success, cancel, error.
        assertEquals(Arrays.asList("{\"Method\":\"FacebookShareCalllback\",\"stateCode\":\"0\"}",
                        "{\"Method\":\"FacebookShareCalllback\",\"stateCode\":\"1\"}",
                        "{\"Method\":\"FacebookShareCalllback\",\"stateCode\":\"-1\",\"info\":\"com.facebook.FacebookException: offline\"}"),
                UnityMessages.notifications("FacebookShareCalllback"));
    }

    @Test
    public void facebookFailsWithoutTheAppOrTheSdk() {
        // The Facebook app is not registered in this test; only the video share yields a
        // FacebookVideoShareFail message, and the missing image adds none of that method.
        ShareApi.initFBShare();
        ShareApi.shareVide2FB("/sdcard/clip.mp4");
        ShareApi.shareImage2FB("/sdcard/missing.png");
        assertEquals(Collections.singletonList("{\"Method\":\"FacebookVideoShareFail\"}"),
                UnityMessages.notifications("FacebookVideoShareFail"));

        // Clearing the SDK's static application context and the helper's saved dialog leaves the
        // next share to report stateCode -1 with "Facebook Init faild!" and to start no activity.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", null);
        ShareHelper.shareDialog = null;
        ShareApi.shareText2FB("hi", "");
        assertEquals(Collections.singletonList("{\"Method\":\"FacebookShareCalllback\",\"stateCode\":\"-1\",\"info\":\"Facebook Init faild!\"}"),
                UnityMessages.notifications("FacebookShareCalllback"));
        assertNull(shadowGame.getNextStartedActivity());
    }
}
