/*
 * Fixed integer resource IDs for four string resources; the private constructor blocks instances
 * of this holder.
 */
package com.bratadex;

public final class R$string {
    public static final int gallery = 2131689555;

    public static final int imgFormatUnsupport = 2131689562;

    public static final int imgProcessFaild = 2131689563;

    public static final int server_client_id = 2131689576;

    private R$string() {
    }
}
