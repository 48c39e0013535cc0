package testsupport;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads what the code sent to Unity, as the Unity stand-in logs it. */
public final class UnityMessages {
    private UnityMessages() {
    }

    /** Every message so far in this test, each as "object.method: message". */
    public static List<String> all() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The AndroidNotifyHandle messages whose "Method" starts with method. */
    public static List<String> notifications(String method) {
        List<String> found = new ArrayList<>();
        for (String message : all()) {
            if (message.startsWith("SDKMgr.AndroidNotifyHandle: ") && message.contains("\"Method\":\"" + method)) {
                found.add(message.substring("SDKMgr.AndroidNotifyHandle: ".length()));
            }
        }
        return found;
    }
}
