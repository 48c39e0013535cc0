/*
 * Fixed integer resource ID for one XML resource; the private constructor blocks instances.
 */
package com.bratadex;

public final class R$xml {
    public static final int file_paths = 2131886082;

    private R$xml() {
    }
}
