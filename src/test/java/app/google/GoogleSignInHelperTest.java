package app.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratadex.api.GoogleServicesApi;
import com.bratadex.basecomp.GameActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInHelperTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

    /** Answers the sign-in screen that the game opened last, and returns its request code. */
    private int answerSignIn(Intent result) {
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        return signIn.requestCode;
    }

    @Test
    public void signInIsCachedUntilSignOut() {
        ReflectionHelpers.setStaticField(GoogleSignInHelper.class, "signInClient", null);
        GoogleServicesApi.googleLogout();
        GoogleServicesApi.googleInit();
        GoogleServicesApi.googleInit();
        GoogleServicesApi.googleLogin();
        assertEquals("server-client-id.apps.googleusercontent.com", shadowOf(game).peekNextStartedActivityForResult()
                .intent.getStringExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID));
        assertEquals(10006, answerSignIn(new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "tok1")));
        GoogleServicesApi.googleLogin();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        GoogleServicesApi.googleLogout();
        GoogleServicesApi.googleLogin();
        answerSignIn(new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7));

        assertEquals(Arrays.asList("{\"Method\":\"GoogleLoginCallback\",\"token\":\"tok1\"}",
                "{\"Method\":\"GoogleLoginCallback\",\"token\":\"tok1\"}",
                "{\"Method\":\"GoogleLogoutCallback\",\"state\":1}",
                "{\"Method\":\"GoogleLoginFail\",\"error\":7}"), UnityMessages.notifications("Google"));
    }

    @Test
    public void expiredAccountSignsInAgain() {
        GoogleServicesApi.googleLogin();
        answerSignIn(new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "old")
                .putExtra(GoogleSignIn.EXTRA_EXPIRES_AT, System.currentTimeMillis() - 1));
        GoogleServicesApi.googleLogin();
        answerSignIn(null);
        assertEquals(Arrays.asList("{\"Method\":\"GoogleLoginCallback\",\"token\":\"old\"}",
                "{\"Method\":\"GoogleLoginFail\",\"error\":12501}"), UnityMessages.notifications("Google"));
    }

    @Test
    public void scorePageIsTheStorePageOfTheNamedOrThisApp() {
        assertEquals("https://play.google.com/store/apps/details?id=com.other.game", GoogleServicesApi.goScorePage("com.other.game"));
        assertEquals("https://play.google.com/store/apps/details?id=com.bratadex", GoogleServicesApi.goScorePage(""));
    }
}
