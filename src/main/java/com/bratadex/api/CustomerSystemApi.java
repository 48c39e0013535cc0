/*
 * Opens a live chat screen from a JSON request and tells the game when that screen returns.
 * openChat parses the JSON and builds a NavigationAction from licence, group, name, email and a
 * map of extra customer fields. It then starts LiveChatWindowActivity on the UI thread with
 * request code 10005. The static block registers a listener under that same code with
 * GameActivity, so the returning result sends an OnLiveChatVisible message with visible false
 * through UnityMessenger. Java runs the static block on the first call to openChat, so the
 * listener is in place before any chat is started.
 */
package com.bratadex.api;

import android.content.Intent;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.livechat.LiveChatWindowActivity;

import app.listener.ActivityResultListener;
import dorvebex.UnityMessenger;
import app.webview.NavigationAction;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSystemApi {
    /**
     * Reads none of its arguments, so every result it receives, whatever the result code, is
     * reported to the game as the chat being hidden.
     */
    private static final ActivityResultListener callBack = new ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Method", "OnLiveChatVisible");
                jsonObject.put("visible",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityMessenger.sendJsonMessage(jsonObject);
        }
    };

    static {
        GameActivity.registerActivityResultEvt(10005, callBack);
    }

    public static void openChat(String param) {
        JSONObject res = null;
        try {
            res = new JSONObject(param);
            // Absent keys become empty strings rather than errors, so a param of {} still opens
            // the chat with blank fields.
            String name = res.has("userName") ? res.getString("userName") : "";
            String licenceNumber = res.has("licenceNumber") ? res.getString("licenceNumber") : "";
            String groupId = res.has("groupId") ? res.getString("groupId") : "";
            String emailAddress = res.has("email") ? res.getString("email") : "";

            // Extra customer fields passed along with the config under fixed label keys; each
            // missing field again becomes an empty string.
            HashMap<String, String> customerinfo = new HashMap<>();
            customerinfo.put("充值(单位:分)", res.has("price") ? res.getString("price") : "");
            customerinfo.put("是否推广员", res.has("promoter") ? res.getString("promoter") : "");
            customerinfo.put("系统", res.has("systemInfo") ? res.getString("systemInfo") : "");
            customerinfo.put("玩家ID", res.has("userId") ? res.getString("userId") : "");
            customerinfo.put("NEED_CLEAR", res.has("needClear") ? res.getString("needClear") : "");// 表明需要清除之前缓存

            // Declared final so the Runnable below can capture it.
            final NavigationAction config = new NavigationAction(licenceNumber, groupId, name, emailAddress, customerinfo);
            // runOnUiThread runs the start at once when already on the UI thread and queues it
            // otherwise, so openChat can be called from any thread.
            GameActivity.getUnityActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // here's how we start LiveChat
                    Intent intent = new Intent(GameActivity.getUnityActivity(), LiveChatWindowActivity.class);
                    intent.putExtras(config.toBundle());
                    // This request code must match the 10005 registered in the static block, or
                    // the close message is never sent.
                    GameActivity.getUnityActivity().startActivityForResult(intent, 10005);

                }
            });
        } catch (Exception e) {
            // A malformed param ends here after printing; no message goes to the game.
            e.printStackTrace();
        }
    }
}
