package com.appodeal.ads;

import android.app.Activity;

/**
 * Stand-in for the Appodeal ad service, which no package registry serves. Only the members the
 * game calls are here; no ad is ever loaded and nothing is shown.
 */
public final class Appodeal {
    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    /** Returns false: there is never a loaded ad to show. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }
}
