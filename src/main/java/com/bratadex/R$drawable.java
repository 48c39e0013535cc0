/*
 * Fixed integer resource IDs for two drawables; the private constructor blocks instances.
 */
package com.bratadex;

public final class R$drawable {
    public static final int app_icon = 2131165263;

    public static final int icon = 2131165319;

    private R$drawable() {
    }
}
