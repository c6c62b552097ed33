/*
 * Exercises JobActivity. Opening refills clicks by the elapsed time and shows the stored bars,
 * money and level. Each tab lists its doings, and a tap on a row applies that doing to the bars,
 * money, level score and clicks, or shows a message overlay instead. Further tests cover
 * level-ups, the count of clicks at zero life that ends the game, the 0 to 100 bar limits, and
 * exit and stop. The controller field keeps the last built activity so a test can drive its
 * lifecycle later.
 */
package obmerel.simgame_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class JobTest extends AppTestBase {
    /**
     * Row positions in the work tab: flyers first, office clerk second.
     */
    private static final int FLYERS = 0;
    private static final int OFFICE = 1;

    /**
     * Kept from the last open so a test can pause and stop that same activity.
     */
    private ActivityController<JobActivity> controller;

    private JobActivity open() throws InterruptedException {
        // Builds a fresh activity on every call, so reopening after changing the store gives a
        // screen that reads the new state.
        controller = Robolectric.buildActivity(JobActivity.class).setup();
        settle();
        return controller.get();
    }

    /** The job screen with its work tab listed. */
    private JobActivity openWorkTab() throws InterruptedException {
        JobActivity job = open();
        job.findViewById(R.id.ln_job).performClick();
        return job;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int bar(Activity a, int id) {
        return ((ProgressBar) a.findViewById(id)).getProgress();
    }

    private static View row(JobActivity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.select_list)).getChildAt(index);
    }

    /** The message overlay on top of the screen, or null. */
    private static View overlay(JobActivity a) {
        ViewGroup main = a.findViewById(R.id.mainrelative);
        View last = main.getChildAt(main.getChildCount() - 1);
        // Only the topmost child of mainrelative counts, and only when it is tagged "toast"; once
        // the overlay is removed, the last child is another view and null is returned.
        return "toast".equals(last.getTag()) ? last : null;
    }

    private static String overlayText(JobActivity a) {
        return ((TextView) overlay(a).findViewById(R.id.toastTxt)).getText().toString();
    }

    private static void touch(View view) {
        // Sends only a down event at (1, 1) with no up event; the tests show that alone removes
        // the overlay.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int level() {
        // Reads a fresh level list and returns the ID of the level marked current.
        return LevelList.GetLevelCurrent(LevelList.GetLevelFullList(app, db)).getLevelID();
    }

    @Test
    public void opensWithStoredBarsMoneyLevelAndRefilledClicks() throws Exception {
        setCategoryValue(1, 50);
        setCategoryValue(2, 60);
        setCategoryValue(3, 70);
        Utility.UpdateMoneyTotal(app, 123, db);
        Utility.UpdateLevelScoreTotal(app, 40, db);
        Utility.UpdateClickTotal(app, 900, db);
        // One extra second keeps the elapsed time above five minutes when the screen reads it.
        Utility.UpdateLastTime(app, System.currentTimeMillis() - 5 * 60 * 1000 - 1000, db);

        JobActivity job = open();

        assertEquals(Arrays.asList(50, 60, 70),
                Arrays.asList(bar(job, R.id.progressBar1), bar(job, R.id.progressBar2), bar(job, R.id.progressBar3)));
        assertEquals("123", text(job, R.id.text_money));
        assertEquals(40, bar(job, R.id.progressBar4));
        // At level 1 the score bar is labelled with the current level on the left and the next
        // level on the right.
        assertEquals("1", text(job, R.id.progressBar4_left_title));
        assertEquals("2", text(job, R.id.progressBar4_right_title));
        // five minutes away give one click for every 15 s
        assertEquals("920", text(job, R.id.txt_count));
        assertEquals(920, Utility.GetClickTotal(app, db));
    }

    @Test
    public void refillNeverPassesTheMaximumNorCutsALargerCount() throws Exception {
        // 995 plus the 40 clicks of ten minutes would pass ClickMaxCount, so the stored total must
        // be the maximum itself.
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60 * 1000;
        Utility.UpdateClickTotal(app, 995, db);
        Utility.UpdateLastTime(app, tenMinutesAgo, db);
        open();
        assertEquals(JobActivity.ClickMaxCount, Utility.GetClickTotal(app, db));

        // A stored 1500 is already above the maximum, and the refill must leave it at 1500 rather
        // than cut it down.
        Utility.UpdateClickTotal(app, 1500, db);
        Utility.UpdateLastTime(app, tenMinutesAgo, db);
        open();
        assertEquals(1500, Utility.GetClickTotal(app, db));
    }

    @Test
    public void tabListsItsDoingsAndATapAppliesOne() throws Exception {
        JobActivity job = open();

        // The eat tab lists its two doings, and each row shows an image.
        job.findViewById(R.id.ln_eat).performClick();
        ViewGroup list = job.findViewById(R.id.select_list);
        assertEquals(Arrays.asList("Eat a sandwich", "Cook dinner"), rowNames(list));
        assertNotNull(((ImageView) ((ViewGroup) row(job, 0)).getChildAt(0)).getDrawable());
        MediaPlayer tapSound = job.player;
        // Switching tabs is a tap too, so the eat tab's player should be ended.
        job.findViewById(R.id.ln_job).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tapSound).getState());
        assertEquals(Arrays.asList("Hand out flyers", "Office clerk"), rowNames(list));

        // Flyers from the starting 80, 80, 80 and 1000 clicks: life drops 5 and the other two bars
        // drop 10 each. Money and level score rise by 20 and 10, and one click is spent, both in
        // the store and on screen.
        tap(row(job, FLYERS));

        assertEquals(Arrays.asList(75, 70, 70), Arrays.asList(category(1).getCategoryValue(),
                category(2).getCategoryValue(), category(3).getCategoryValue()));
        assertEquals(75, bar(job, R.id.progressBar1));
        assertEquals(20, Utility.GetTotalMoneyScore(app, db));
        assertEquals("20", text(job, R.id.text_money));
        assertEquals(10, Utility.GetTotalLevelScore(app, db));
        assertEquals(999, Utility.GetClickTotal(app, db));
        assertEquals("999", text(job, R.id.txt_count));
    }

    @Test
    public void noClicksLeftShowsAMessageThatATouchRemoves() throws Exception {
        Utility.UpdateClickTotal(app, 0, db);
        JobActivity job = openWorkTab();

        // With no clicks left, the tap is refused: life stays at 80 and no money is paid.
        tap(row(job, FLYERS));

        assertEquals("No clicks left. Wait a while.", overlayText(job));
        assertEquals(80, category(1).getCategoryValue());
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));
        touch(overlay(job));
        assertNull(overlay(job));
    }

    @Test
    public void officeClerkAsksForTheSuitUntilItIsBought() throws Exception {
        JobActivity job = openWorkTab();

        // Without doing 10 bought, the office row names the missing purchase and pays nothing.
        tap(row(job, OFFICE));
        assertEquals("Buy these first:\nClothes: Suit", overlayText(job));
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));

        setBought(10, 1);
        // After the purchase, a freshly opened screen lets the office pay 60.
        job = openWorkTab();
        tap(row(job, OFFICE));
        assertNull(overlay(job));
        assertEquals(60, Utility.GetTotalMoneyScore(app, db));
    }

    @Test
    public void reachingTheNextScoreRaisesTheLevel() throws Exception {
        // 90 plus the 10 points of one flyers tap reaches level 1's next score. The level rises to
        // 2, the score restarts at 0, and life is back at 80 rather than 75.
        Utility.UpdateLevelScoreTotal(app, 90, db);
        JobActivity job = openWorkTab();

        tap(row(job, FLYERS));

        assertEquals(2, level());
        assertEquals(80, category(1).getCategoryValue());
        assertEquals(0, Utility.GetTotalLevelScore(app, db));
        assertEquals("2", text(job, R.id.progressBar4_left_title));
        assertEquals("3", text(job, R.id.progressBar4_right_title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Congratulations!", dialogText(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("You have reached level 2", dialogText(dialog, android.R.id.message));
    }

    @Test
    public void theHighestLevelStaysCurrentPastItsScore() throws Exception {
        // Three level-ups from level 1 reach level 4, the last of the four levels.
        for (int up = 1; up < 4; up++) {
            LevelList.SetNextLevel(app, LevelList.GetLevelFullList(app, db), CategoryList.GetCategoryFullList(app, db), db);
        }
        assertEquals(4, level());
        // A score far past any next score still leaves level 4 current, with labels showing 4.
        Utility.UpdateLevelScoreTotal(app, 1000000000 - 5, db);
        JobActivity job = openWorkTab();

        tap(row(job, FLYERS));

        assertEquals(4, level());
        assertEquals("4", text(job, R.id.progressBar4_left_title));
    }

    @Test
    public void lifeHeldAtZeroWarnsThenEndsTheGame() throws Exception {
        LevelList levels = LevelList.GetLevelFullList(app, db);
        // Move to level 2 first, so the death can be seen sending the game back to level 1.
        LevelList.SetNextLevel(app, levels, CategoryList.GetCategoryFullList(app, db), db);
        // Life at 5 reaches 0 on the first flyers tap, and the Suit is bought so its loss can be
        // checked.
        setCategoryValue(1, 5);
        setBought(10, 1);
        JobActivity job = openWorkTab();

        tap(row(job, FLYERS));
        assertEquals(0, category(1).getCategoryValue());
        assertNull(overlay(job));
        // the first click at zero starts the count; CountDead clicks end the game
        for (int click = 2; click < JobActivity.CountDead; click++) {
            tap(row(job, FLYERS));
            assertEquals("Your life is at zero! Rest, or you will die.", overlayText(job));
            // Remove each warning so the next check reads the overlay from the following click.
            touch(overlay(job));
        }
        assertEquals(2, level());
        // This is click number CountDead at zero life, and it ends the game.
        tap(row(job, FLYERS));

        // Death resets the level, money and clicks, drops the Suit purchase and refills life to
        // 80.
        assertEquals(1, level());
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));
        assertEquals(500, Utility.GetClickTotal(app, db));
        assertEquals("500", text(job, R.id.txt_count));
        assertEquals(0, doing(10).getDoingBuyCount());
        assertEquals(80, category(1).getCategoryValue());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You worked yourself to death. The game starts over.", dialogText(dialog, android.R.id.message));

        // the open screen no longer counts the Suit either
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        job.findViewById(R.id.ln_job).performClick();
        tap(row(job, OFFICE));
        assertEquals("Buy these first:\nClothes: Suit", overlayText(job));
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));
    }

    @Test
    public void barsStayBetweenZeroAndAHundred() throws Exception {
        // Life at 3 minus the flyers' 5 would be -2 and is held at 0. The second bar at 95 plus
        // the first eat item is held at 100, in both the store and the bar.
        setCategoryValue(1, 3);
        setCategoryValue(2, 95);
        JobActivity job = open();

        job.findViewById(R.id.ln_job).performClick();
        tap(row(job, FLYERS));
        assertEquals(0, category(1).getCategoryValue());

        job.findViewById(R.id.ln_eat).performClick();
        tap(row(job, 0));
        assertEquals(100, category(2).getCategoryValue());
        assertEquals(100, bar(job, R.id.progressBar2));
    }

    @Test
    public void aRisingBarStopsTheDeathCount() throws Exception {
        setCategoryValue(1, 5);
        JobActivity job = openWorkTab();
        // From life 5, the first tap reaches 0 and starts the count, and the second raises it to 2
        // and shows the warning.
        tap(row(job, FLYERS));
        tap(row(job, FLYERS));
        assertEquals(2, category(1).getCategoryClickLastDead());
        touch(overlay(job));

        job.findViewById(R.id.ln_joy).performClick();
        // The first joy item raises life from 0 to 5, which clears the count without showing an
        // overlay.
        tap(row(job, 0));

        assertEquals(5, category(1).getCategoryValue());
        assertEquals(0, category(1).getCategoryClickLastDead());
        assertNull(overlay(job));
    }

    @Test
    public void exitReturnsOkAndStoppingStoresTheStopTime() throws Exception {
        // Last time is set five minutes back, so a newly stored stop time can be told apart from
        // the old value.
        Utility.UpdateLastTime(app, System.currentTimeMillis() - 5 * 60 * 1000, db);
        JobActivity job = open();

        job.findViewById(R.id.ln_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(job).getResultCode());
        assertTrue(job.isFinishing());

        // Read before pausing, so any time stored during pause or stop must be at least this.
        long before = System.currentTimeMillis();
        controller.pause().stop();
        assertTrue(Utility.GetLastTime(app, db) >= before);
    }
}
