package obmerel.simgame_6;

/**
 * Callback for scroll position changes of a ScrollViewHorExt.
 */
public interface ScrollHorViewListener {
    void onScrollChanged(ScrollViewHorExt horizontalScrollView, int x, int y, int oldx, int oldy);
}
