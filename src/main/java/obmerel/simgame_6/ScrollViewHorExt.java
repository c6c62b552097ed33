package obmerel.simgame_6;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that forwards each scroll change to a single registered listener after
 * the base class has handled it.
 */
public class ScrollViewHorExt extends HorizontalScrollView {

    private ScrollHorViewListener scrollHorViewListener = null;

    public ScrollViewHorExt(final Context context) {
        super(context);
    }

    public ScrollViewHorExt(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewHorExt(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setScrollViewListener(final ScrollHorViewListener scrollViewListener) {
        this.scrollHorViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollHorViewListener != null) {
            // Passes this view and the new and old offsets to the listener.
            scrollHorViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
