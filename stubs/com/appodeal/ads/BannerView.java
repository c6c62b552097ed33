package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Appodeal banner view that the job and shop layouts hold: an empty view, since
 * the stand-in ad service never loads a banner.
 */
public class BannerView extends View {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
