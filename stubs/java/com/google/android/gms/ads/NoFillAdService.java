/*
 * Part of the stand-in for Google Mobile Ads (not in the real library): the ad service that the
 * stand-in AdView and InterstitialAd ask. It has no ads, so every request is answered with no
 * fill, on the main thread after the time an ad server takes to answer, as the real answer comes.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFillAdService {

    /** How long the service takes to answer a request, in milliseconds. */
    static final long ANSWER_DELAY = 500L;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private NoFillAdService() {
    }

    /**
     * Sends a request; noFill runs when the answer, no fill, comes.
     */
    static void request(Runnable noFill) {
        MAIN_HANDLER.postDelayed(noFill, ANSWER_DELAY);
    }
}
