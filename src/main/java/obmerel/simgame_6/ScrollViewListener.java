package obmerel.simgame_6;

/**
 * Callback for scroll position changes of a ScrollViewExt.
 */
public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
