/*
 * Drives Google sign-in for a Unity-hosted game and reports every outcome to Unity as a JSON
 * message naming a Method. initSignInOptions builds the options once, requesting an ID token for
 * the server_client_id string resource plus the email, and registers signInResultListener for
 * request code 10006. signIn calls it if needed, then either reports a cached unexpired account's
 * token at once or launches the sign-in screen with that request code, whose result reaches the
 * listener. signOut does nothing until signIn has created the client.
 */
package app.google;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.basecomp.GameAppliction;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.listener.ActivityResultListener;

import dorvebex.ResourceLookup;
import dorvebex.UnityMessenger;

import json.JsonBuilder;

public class GoogleSignInHelper {

    /**
     * Built once and reused; because initSignInOptions returns early while this is non-null, the
     * listener is also registered only once.
     */
    private static GoogleSignInOptions signInOptions = null;
    /**
     * Assigned only in signIn and replaced on each call; while it is null, signOut returns without
     * notifying Unity.
     */
    private static GoogleSignInClient signInClient = null;


    public static void initSignInOptions() {
        if (signInOptions != null){
            return;
        }

        // The client ID is looked up by resource name at run time, so the app must define a string
        // resource named server_client_id.
        int stringResId = ResourceLookup.getResId(GameAppliction.getContext(), "string", "server_client_id");
        String serverClientId = GameAppliction.getContext().getString(stringResId);

        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();

        // Uses 10006, the same request code signIn passes to startActivityForResult, so the
        // sign-in result is paired with this listener.
        GameActivity.registerActivityResultEvt(10006, signInResultListener);
    }

    /**
     * 启动登录流程
     * 已登录过 直接触发回调 未登录或过期 弹出登录对话框
     */
    public static void signIn(){
        if (signInOptions == null) {
            initSignInOptions();
        }

        signInClient = GoogleSignIn.getClient(GameActivity.getUnityActivity(), signInOptions);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GameActivity.getUnityActivity());
        if (account != null) {
            // 用户已经登录，直接获取用户信息
            String idToken = account.getIdToken();
            // An expired cached account goes through the interactive flow again instead of sending
            // its old token to Unity.
            if(account.isExpired()) {
                Intent signInIntent = signInClient.getSignInIntent();
                GameActivity.getUnityActivity().startActivityForResult(signInIntent, 10006);
            } else {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Method", "GoogleLoginCallback");
                    params.put("token", idToken);
                    UnityMessenger.notifyUnity(new JsonBuilder().toJson(params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            // With no cached account, the sign-in screen is shown and the token arrives later
            // through signInResultListener.
            Intent signInIntent = signInClient.getSignInIntent();
            GameActivity.getUnityActivity().startActivityForResult(signInIntent, 10006);
        }
    }


    /**
     * 退出登录
     * 触发回调
     */
    public static void signOut(){
        if (signInClient == null){
            return;
        }

        // The listener is tied to the Unity activity. Its callback sends state 1 whenever the
        // sign-out task completes, without checking whether the task succeeded.
        signInClient.signOut().addOnCompleteListener(GameActivity.getUnityActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Method", "GoogleLogoutCallback");
                    params.put("state", 1);
                    UnityMessenger.notifyUnity(new JsonBuilder().toJson(params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores requestCode and resultCode and reads only the returned intent; a failed or cancelled
     * sign-in surfaces as the ApiException below.
     */
    static ActivityResultListener signInResultListener = new ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            String idToken = "";
            try {
                // getResult throws ApiException when sign-in failed. Its status code is forwarded
                // to Unity as GoogleLoginFail.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                idToken = account.getIdToken();
            } catch (ApiException e) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Method", "GoogleLoginFail");
                    params.put("error", e.getStatusCode());
                    UnityMessenger.notifyUnity(new JsonBuilder().toJson(params));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Returning here keeps a failed sign-in from also sending GoogleLoginCallback with
                // an empty token.
                return;
            }

            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("Method", "GoogleLoginCallback");
                params.put("token", idToken);
                UnityMessenger.notifyUnity(new JsonBuilder().toJson(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
