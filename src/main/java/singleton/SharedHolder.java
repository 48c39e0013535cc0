/*
 * Holds one process-wide instance, created eagerly, that hands out a single SharedState made on
 * the first getState call and returned on every later one.
 */
package singleton;

import androidx.annotation.NonNull;

import state.SharedState;

public class SharedHolder {
    private SharedState state;

    @NonNull
    public SharedState getState() {
        if (state == null)
            state = new SharedState();

        return state;
    }

    private SharedHolder() {
    }

    public static final SharedHolder instance = new SharedHolder();
}
