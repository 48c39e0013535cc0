/*
 * Turns the game's share requests into ShareHelper calls. share2App and shareBySystem parse a JSON
 * string, fill each missing key with a default and pass the values on. The other methods forward
 * their arguments unchanged. In the JSON-based methods, parse errors and exceptions from the
 * helper are only printed.
 */
package com.bratadex.api;

import share.ShareHelper;

import org.json.JSONObject;

public class ShareApi {
    public static void initFBShare() {
        ShareHelper.initFacebook();
    }

    public static void share2App(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // Missing keys become "", e.g. {"content":"hi"} calls shareToApp("", "hi", "", "").
            String packageName = jsonObject.has("packageName") ? jsonObject.getString("packageName") : "";
            String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
            String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            String imageUrl = jsonObject.has("imageUrl") ? jsonObject.getString("imageUrl") : "";
            ShareHelper.shareToApp(packageName, content, url, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareBySystem(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
            String imagePath = jsonObject.has("imagePath") ? jsonObject.getString("imagePath") : "";
            String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            // Only the title has a non-empty default, "share".
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "share";

            // Arguments go in the order content, image path, url, title.
            ShareHelper.shareChooser(content, imagePath, url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareImage2FB(String path) {
        // Forwards a local file path unchanged.
        ShareHelper.shareLocalBitmap(path);
    }


    public static void shareNetImage2FB(String url) {
        ShareHelper.shareRemoteImage(url);
    }

    public static void shareText2FB(String content, String url) {
        ShareHelper.shareFacebookLink(content, url);
    }

    public static void shareVide2FB(String path) {
        ShareHelper.shareFacebookVideo(path);
    }
}
