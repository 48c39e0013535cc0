package share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bratadex.basecomp.GameActivity;
import com.bratadex.basecomp.GameAppliction;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import dorvebex.AppInstallChecker;
import dorvebex.UnityLog;
import dorvebex.UnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享功能（Facebook、Line、Twitter 及其他应用）
 */

public class ShareHelper {

    /**
     * Copied from the dialog in initFacebook; it stays 0 until initFacebook succeeds.
     */
    public static int requestCode;
    public static int fallbackRequestCode;
    /**
     * Replaced by a fresh manager in initFacebook, and the share callback is registered only on
     * that replacement, so only the instance current after init can deliver share results.
     */
    public static CallbackManager callbackManager = CallbackManager.Factory.create();
    public static ShareDialog shareDialog;

    /**
     * Returns null when the file can't be opened or decoded; sharePhotoBitmap then shows nothing.
     */
    private static Bitmap decodeLocalBitmap(String imagePath) {
        try (FileInputStream in = new FileInputStream(imagePath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
        }
        return null;
    }

    /***
     * 保存url图片到本地文件
     */
    public static File saveUrlImageToFile(String url) {
        // Every call writes to the same shareTemp.png, replacing the previous image. If the
        // download returns null, compress throws, the catch logs it, and the File is still
        // returned.
        File file = new File(GameActivity.getUnityActivity().getExternalFilesDir("share"), "shareTemp.png");
        try {
            Bitmap bm = downloadBitmap(url);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static Bitmap downloadBitmap(String url) {
        // Reads the whole response into memory in 1024-byte chunks before decoding; it returns
        // null on an I/O error, and decodeByteArray also returns null for data that is not an
        // image.
        try (InputStream in = new BufferedInputStream(new URL(url).openStream(), 1024)) {
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            OutputStream out = new BufferedOutputStream(dataStream, 1024);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            // Needed because the buffered stream may still hold up to 1024 bytes that would
            // otherwise never reach dataStream.
            out.flush();
            byte[] data = dataStream.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void shareLineText(String text) {
        try {
            // URLEncoder turns spaces into plus signs, so "hi there" becomes hi+there in the URI;
            // 20001 is the request code that the activity result comes back with.
            Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode(text, "UTF-8"));
            GameActivity.getUnityActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 20001);
        } catch (Exception e) {
            // Reached when encoding or starting the activity throws, for example when no app
            // handles the line scheme; Unity then gets stateCode "-1".
            try {
                JSONObject json = new JSONObject();
                json.put("Method", "LineShareCallback");
                json.put("stateCode", "-1");
                UnityMessenger.sendJsonMessage(json);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    public static void shareLineImage(String filePath) {
        try {
            if (isUrl(filePath)) {
                String callBack = "callBack";
                // The "callBack" marker makes LineImageTask start LINE with startActivityForResult
                // rather than startActivity.
                new LineImageTask().execute(filePath, callBack);
            } else {
                // A local path is appended without encoding.
                Uri uri = Uri.parse("line://msg/image/" + filePath);
                GameActivity.getUnityActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 20001);
            }
        } catch (Exception e) {
            try {
                JSONObject json = new JSONObject();
                json.put("Method", "LineShareCallback");
                json.put("stateCode", "-1");
                UnityMessenger.sendJsonMessage(json);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    public static void shareFacebookLink(String text, String url) {
        if (shareDialog == null) {
            if (!initFacebook()) {
                sendFacebookFailure("Facebook Init faild!");
                return;
            }
        }
        ShareLinkContent linkContent = null;
        // A null or empty url yields a quote-only share.
        if (url != null && !url.equals("")) {
            linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(text)
                    .build();
        } else {
            linkContent = new ShareLinkContent.Builder()
                    .setQuote(text)
                    .build();
        }

        // When the dialog can't show link content, only a log line is written and Unity gets no
        // message.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(linkContent);
        } else {
            Log.d("Unity", "you cannot share photos :(");
        }
    }

    public static void shareLocalBitmap(String imagePath) {
        sharePhotoBitmap(decodeLocalBitmap(imagePath));
    }

    public static void shareRemoteImage(String path) {
        // Downloads on a worker thread; the share starts in onPostExecute.
        new BitmapDownloadTask().execute(path);
    }

    /**
     * 分享本地视频到 Facebook
     */
    public static void shareFacebookVideo(String path) {
        if (null == shareDialog) {
            if (!initFacebook()) {
                sendFacebookFailure("Facebook Init faild!");
                return;
            }
        }
        File videoFile = new File(path);
        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(Uri.fromFile(videoFile))
                .build();
        ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .build();

        // A failure here is reported under its own Method name, with no stateCode.
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            shareDialog.show(shareVideoContent);
        } else {
            Log.e("Unity", "you cannot share photos :(");
            try {
                JSONObject json = new JSONObject();
                json.put("Method", "FacebookVideoShareFail");
                UnityMessenger.sendJsonMessage(json);
            } catch (Exception e) {
                UnityLog.logError(e.toString());
            }
        }
    }

    /**
     * Yields null on any failure; sharePhotoBitmap then still runs initFacebook but shows nothing.
     */
    private static class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            String url = params[0];
            try (InputStream is = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // 已在 UI 线程中
            sharePhotoBitmap(bitmap);
        }
    }

    /**
     * A remote path is downloaded synchronously on the calling thread through saveUrlImageToFile
     * before the file: URI is built.
     */
    public static Uri getShareUri(String path) {
        File file;
        if (isUrl(path)) {
            file = saveUrlImageToFile(path);
        } else {
            file = new File(path);
        }
        return Uri.fromFile(file);
    }

    public static boolean initFacebook() {

        // Leaves all static state untouched when the SDK isn't initialized; callers then report
        // "-1" to Unity.
        if (!FacebookSdk.isInitialized()) {
            return false;
        }
        // The dialog is bound to the activity current at this moment, and the share methods here
        // rebuild it only while it is null, so later shares reuse that binding.
        shareDialog = new ShareDialog(GameActivity.getUnityActivity());
        requestCode = shareDialog.getRequestCode();
        callbackManager = CallbackManager.Factory.create();

        // Success reports stateCode "0", cancel reports "1", and errors go through
        // sendFacebookFailure with the SDK error text as info.
        FacebookCallback<Sharer.Result> callBack = new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("Method", "FacebookShareCalllback");
                    json.put("stateCode", "0");
                    UnityMessenger.sendJsonMessage(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("Method", "FacebookShareCalllback");
                    json.put("stateCode", "1");
                    UnityMessenger.sendJsonMessage(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FacebookException error) {
                sendFacebookFailure(error.toString());
            }
        };
        shareDialog.registerCallback(callbackManager, callBack);
        return true;
    }

    /**
     * Downloads an image for LINE into the app's Pictures directory and passes the saved path and
     * the marker on to onPostExecute.
     */
    private static class LineImageTask extends AsyncTask<String, Void, String[]> {
        @Override
        protected String[] doInBackground(String... params) {
            URL url;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            String filePath = "";
            String callback = params[1];
            try {
                url = new URL(params[0]);
                String path = url.getPath();
                String suffix = "";
                // The suffix comes from the URL path: "/img/a.jpg" gives "jpg" and the file
                // TempSharePic.jpg, while "/img/a" gives no extension.
                if (path.lastIndexOf(".") != -1) {
                    suffix = path.substring(path.lastIndexOf(".") + 1);
                }
                String dir = GameAppliction.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
                // The name is fixed, so each download overwrites the previous one that had the
                // same suffix.
                filePath = dir + "TempSharePic" + (suffix.isEmpty() ? "" : ("." + suffix));
                inputStream = url.openStream();
                File file = new File(filePath);
                outputStream = new FileOutputStream(file);

                int read = 0;
                byte[] bytes = new byte[4096];
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning from finally hands back the pair after any failure too; if the URL
                // couldn't be parsed, filePath is still empty, and onPostExecute opens LINE with
                // it anyway.
                return new String[]{filePath, callback};
            }
        }

        @Override
        protected void onPostExecute(String[] params) {
            Uri uri = Uri.parse("line://msg/image/" + params[0]);
            // Only the "callBack" marker requests a result under code 20001; any other marker
            // starts LINE without one.
            if ("callBack".equals(params[1])) {
                GameActivity.getUnityActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 20001);
            } else {
                GameActivity.getUnityActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    public static boolean isUrl(String path) {
        return path.startsWith("http");
    }

    private static void sharePhotoBitmap(Bitmap bitmap) {
        // Initialization runs before the null check, so a null bitmap still creates the dialog.
        if (null == shareDialog) {
            if (!initFacebook()) {
                sendFacebookFailure("Facebook Init faild!");
                return;
            }
        }
        if (null != bitmap) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

            if (ShareDialog.canShow(SharePhotoContent.class)) {
                shareDialog.show(content);
            } else {
                Log.d("Unity", "you cannot share photos :(");
            }
        }
    }

    /**
     * 分享到具体的app上
     */
    public static void shareToApp(String appPackageName, String text, String path, String imageUrl) {
        // LINE skips the install check: with no text and no path the image URL is shared;
        // otherwise text and path are joined by a space, so "Hi" and "" give "Hi ".
        if (appPackageName.equals("line")) {
            if (text.equals("") && path.equals("")) {
                if (!imageUrl.equals("")) {
                    shareLineImage(imageUrl);
                }
            } else {
                shareLineText(text + " " + path);
            }
            return;
        }

        boolean appInstalled = true;
        // An empty package name skips the check and counts as installed.
        if (!appPackageName.equals("")) {
            appInstalled = AppInstallChecker.isInstalled(GameActivity.getUnityActivity(), appPackageName);
        }
        if (!appInstalled) {  //确认安装了apk
            // 没有安装该APP，弹出提示
            Toast toast = Toast.makeText(GameActivity.getUnityActivity(), "App have not been installed.", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // Twitter is matched only after the install check, and then takes the web intent path.
            if (appPackageName.equals("com.twitter")) {
                shareTwitter(text, path);
                return;
            } else {
                Activity activity = GameActivity.getUnityActivity();
                PackageManager pm = activity.getPackageManager();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(appPackageName);//这里填入要分享到的应用包名

                // When text, path and imageUrl are all empty, the intent is started with no extras
                // and no type.
                if (text.equals("") && path.equals("")) {  //没有文字和超链接
                    if (!imageUrl.equals("")) {
                        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(imageUrl));
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {  //有文字和超链接
                    // An image URL is ignored whenever text or path is non-empty.
                    String data = text + " " + path;
                    intent.putExtra(Intent.EXTRA_TEXT, data);
                    intent.setType("text/plain");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    public static void shareTwitter(String text, String url) {
        Activity activity = GameActivity.getUnityActivity();
        String tweetUrl = "https://twitter.com/intent/tweet?text=";
        // Empty text is replaced by a space, so the text parameter is never missing; the space
        // encodes as a plus sign.
        if (TextUtils.isEmpty(text)) {
            text = " ";
        }
        tweetUrl += urlEncode(text);
        if (!TextUtils.isEmpty(url)) {
            tweetUrl += "&url=" + urlEncode(url);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

        // Among the activities that can open the tweet URL, any whose package starts with
        // com.twitter pins the intent to itself; with several matches the last one wins, and with
        // none the intent stays open to any handler, such as a browser.
        final List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName);
            }
        }
        activity.startActivity(intent);
    }

    private static void sendFacebookFailure(String error) {
        try {
            JSONObject json = new JSONObject();
            json.put("Method", "FacebookShareCalllback");
            json.put("stateCode", "-1");
            json.put("info", error);
            UnityMessenger.sendJsonMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * UTF-8 support is required on every Java platform, so the catch only turns the checked
     * exception into an unchecked one.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException wtf) {
            Log.wtf("wtf", "UTF-8 should always be supported", wtf);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }

    public static void shareChooser(String text, String imageUrl, String url, String titleText) {
        Intent chooserIntent = new Intent();
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chooserIntent.setAction(Intent.ACTION_SEND);
        // Same choice as in shareToApp: text or url selects a text share, and the image is used
        // only when both are empty; with nothing at all, a warning is logged and no activity
        // starts.
        if (text.equals("") && url.equals("")) {
            if (imageUrl.equals("")) {
                UnityLog.logWarning("找不到对应的分享类型, 分享失败！");
                return;
            }
            else
            {
                chooserIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(imageUrl));
                chooserIntent.setType("image/*");
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            String data = text + " " + url;
            chooserIntent.putExtra(Intent.EXTRA_TEXT, data);
            chooserIntent.setType("text/plain");
        }

        // titleText is shown as the chooser's title.
        Intent shareIntent = Intent.createChooser(chooserIntent, titleText);
        GameActivity.getUnityActivity().startActivity(shareIntent);
    }
}
