/*
 * Base class for Robolectric screen tests. Before each test it sends AsyncTask work to a thread
 * pool that keeps a count of running tasks, and gives every media source a fixed duration. It then
 * opens the game database and fills it with FillTestDB; after each test it closes the database.
 * settle drives the main looper until the counted tasks finish. tap, rowNames and the category and
 * doing helpers let tests press views and read or change stored state.
 */
package obmerel.simgame_6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the screen tests share: the host's media service, the game's database, taps and waits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected Application app;
    protected DataBaseAdapter db;

    /**
     * Counts tasks that were submitted but have not finished. It is static so the executor lambda
     * and settle see the same value.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();
    /**
     * A cached pool gives each task its own thread, so no task waits for another.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    @Before
    public void openStore() {
        // AsyncTasks run on a background thread, counted so that settle() knows when they are done
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // The count is raised before the hand-off, so settle cannot see 0 while a task is
            // submitted but not yet started.
            RUNNING.incrementAndGet();
            BACKGROUND.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
        // Every media source reports a duration of 100 ms and no preparation delay, so a
        // MediaPlayer given any source can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        app = RuntimeEnvironment.getApplication();
        db = new DataBaseAdapter(app).Open();
        // FillTestDB fills the game tables, as on the app's first start, so each test begins from
        // the same data.
        Utility.FillTestDB(app, db);
    }

    @After
    public void closeStore() {
        db.Close();
    }

    /** Runs the main looper until the background tasks are done and their results are shown. */
    protected static void settle() throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds. Each round idles first so that
        // main-thread posts that start tasks can run. Once the count reaches 0, it idles once more
        // so results posted by the last task are handled.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RUNNING.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("background task did not finish");
    }

    /** A finger pressed on the view and lifted again, then the work it starts. */
    protected static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // Both events land at (1,1) inside the view. The UP comes 50 ms after the DOWN, a short
        // press, so click handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The names shown in a list of doing_view rows. */
    protected static List<String> rowNames(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Relies on each row's third child being its name TextView.
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(2)).getText().toString());
        }
        return names;
    }

    protected CategoryInfo category(int id) {
        // Reloads the full list on each call, so it sees writes made earlier in the test.
        return CategoryList.GetCategoryByID(id, CategoryList.GetCategoryFullList(app, db));
    }

    protected void setCategoryValue(int id, int value) {
        CategoryInfo cat = category(id);
        cat.setCategoryValue(value);
        CategoryList.UpdateCategory(app, cat, db);
    }

    protected DoingInfo doing(int id) {
        // Passes all = true so inactive doings can be found too.
        return DoingList.GetDoingByID(id, DoingList.GetDoingFullList(app, db, true));
    }

    /**
     * Uses the full update so that DoingBuyCount is written; the short update leaves it unchanged.
     */
    protected void setBought(int doingID, int count) {
        DoingInfo d = doing(doingID);
        d.setDoingBuyCount(count);
        DoingList.UpdateDoing(app, d, db);
    }
}
