/*
 * Writes messages to logcat under the tag "Unity" when the static level allows it, with level log
 * as the default.
 */
package dorvebex;

import android.util.Log;

public class UnityLog {
    public enum LogLevel {
        none,
        log,
        warning,
        error
    }

    //日志等级
    private static LogLevel level = LogLevel.log;


    public static void logError(String info) {
        if (level == LogLevel.none)
            return;
        // Ordinals rise from none to error, so a message goes out when its own level is at or
        // above the set level. With level warning, for example, both warnings and errors are
        // logged.
        if (level.ordinal() <= LogLevel.error.ordinal())
            Log.e("Unity", info);
    }

    public static void logWarning(String info) {
        if (level == LogLevel.none)
            return;
        if (level.ordinal() <= LogLevel.warning.ordinal())
            Log.w("Unity", info);
    }
}
