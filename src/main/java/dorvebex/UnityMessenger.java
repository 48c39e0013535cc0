/*
 * Sends JSON strings to the Unity object "SDKMgr", method "AndroidNotifyHandle", through
 * UnityPlayer.UnitySendMessage. sendJsonMessage forwards only objects that hold a "Method" key and
 * logs an error otherwise, so each callback carries the name the receiver handles.
 */
package dorvebex;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityMessenger {
    public static void notifyUnity(String json) {
        sendUnityMessage("SDKMgr", "AndroidNotifyHandle", json);
    }

    public static void sendUnityMessage(String name, String funcName, String json) {
        UnityPlayer.UnitySendMessage(name, funcName, json);
    }


    public static void sendJsonMessage(JSONObject json) {
        String evtName = "Method";
        String messageName = "SDKMgr";
        String funcName = "AndroidNotifyHandle";
        if (json != null && json.has(evtName)) {
            UnityMessenger.sendUnityMessage(messageName, funcName, json.toString());
        } else {
            UnityLog.logError(String.format("当前Json对象找不到%s键值，回调失败！", evtName));
        }
    }

}
