/*
 * Extends ScrollView with one optional listener that receives every change of scroll position,
 * after ScrollView's own handling. The three constructors match the platform's, so the view can be
 * built in code or inflated from a layout.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that forwards every scroll change to a single optional listener.
 */
public class ScrollViewExt extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(final Context context) {
        super(context);
    }

    public ScrollViewExt(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // super runs first so ScrollView does its own handling. The listener then gets this view
        // together with the same new and old positions.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
