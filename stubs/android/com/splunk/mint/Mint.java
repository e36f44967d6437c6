/*
 * Stores the key but starts no crash-reporting session.
 */
package com.splunk.mint;

import android.content.Context;

/**
 * Stand-in for Splunk MINT, the crash-reporting service (not served by any registry). It keeps
 * the API key it is started with and reports nothing.
 */
public final class Mint {

    private static String apiKey;

    private Mint() {
    }

    public static void initAndStartSession(Context context, String key) {
        apiKey = key;
    }
}
