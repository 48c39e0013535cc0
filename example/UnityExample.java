import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratadex.basecomp.GameActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Plays Unity's part and no more: starts GameActivity under Robolectric, then makes the calls in
 * the system property "calls", a JSON array of [class, method, args...], each as Unity's
 * AndroidJavaClass.CallStatic would, and prints what each returns. What the code sends to Unity
 * is printed by the Unity stand-in's log ("I/UnitySendMessage: ...").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            Method method = find(Class.forName(call.getString(0)), call.getString(1), call.length() - 2);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int a = 0; a < types.length; a++) {
                args[a] = convert(call, a + 2, types[a]);
            }
            Object result = method.invoke(null, args);
            for (int settle = 0; settle < 10; settle++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("CallStatic " + call.getString(0) + "." + call.getString(1)
                    + (method.getReturnType() == void.class ? "" : " -> " + result));
        }
    }

    private static Method find(Class<?> type, String name, int argCount) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + argCount + " arguments");
    }

    private static Object convert(JSONArray call, int index, Class<?> type) throws Exception {
        if (type == int.class) return call.getInt(index);
        if (type == long.class) return call.getLong(index);
        if (type == float.class) return (float) call.getDouble(index);
        if (type == double.class) return call.getDouble(index);
        if (type == boolean.class) return call.getBoolean(index);
        if (type == String[].class) {
            JSONArray items = call.getJSONArray(index);
            String[] strings = new String[items.length()];
            for (int i = 0; i < strings.length; i++) strings[i] = items.getString(i);
            return strings;
        }
        return call.getString(index);
    }
}
