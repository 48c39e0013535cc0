package app.google;

import com.bratadex.basecomp.GameAppliction;

/**
 * Builds the Play store page of an app, where players rate it.
 */
public class ScorePageHelper {
    /**
     * The details page of the package named by param, or of this app when param is empty.
     */
    public static String scorePageUrl(String param) {
        String packageName = param == null || param.isEmpty() ? GameAppliction.getContext().getPackageName() : param;
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
