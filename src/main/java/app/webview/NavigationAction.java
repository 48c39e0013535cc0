package app.webview;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * What the chat window opens: the chat licence and group, the visitor's name and e-mail address,
 * and custom fields shown to the agent. Travels to the chat screen as intent extras.
 */
public class NavigationAction {
    private static final String KEY_LICENCE = "licenceNumber";
    private static final String KEY_GROUP = "groupId";
    private static final String KEY_NAME = "visitorName";
    private static final String KEY_EMAIL = "visitorEmail";
    private static final String KEY_CUSTOM = "customParams";

    public final String licenceNumber;
    public final String groupId;
    public final String visitorName;
    public final String visitorEmail;
    public final Map<String, String> customParams;

    public NavigationAction(String licenceNumber, String groupId, String visitorName, String visitorEmail,
                            Map<String, String> customParams) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.customParams = customParams;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LICENCE, licenceNumber);
        bundle.putString(KEY_GROUP, groupId);
        bundle.putString(KEY_NAME, visitorName);
        bundle.putString(KEY_EMAIL, visitorEmail);
        Bundle custom = new Bundle();
        for (Map.Entry<String, String> field : customParams.entrySet()) {
            custom.putString(field.getKey(), field.getValue());
        }
        bundle.putBundle(KEY_CUSTOM, custom);
        return bundle;
    }

    /** Reads a configuration back from toBundle's extras; a missing field is an empty string. */
    public static NavigationAction fromBundle(Bundle bundle) {
        Map<String, String> custom = new HashMap<>();
        Bundle fields = bundle.getBundle(KEY_CUSTOM);
        if (fields != null) {
            for (String key : fields.keySet()) {
                custom.put(key, fields.getString(key, ""));
            }
        }
        return new NavigationAction(bundle.getString(KEY_LICENCE, ""), bundle.getString(KEY_GROUP, ""),
                bundle.getString(KEY_NAME, ""), bundle.getString(KEY_EMAIL, ""), custom);
    }
}
