/*
 * Drives MainActivity under Robolectric. The tests cover start-up, the buttons that launch the
 * job, shop and buy screens with request codes 2, 3 and 4, and the network check before the buy
 * screen. They also check how the drawn character changes when the Suit is bought or lost. The
 * character's look is judged from one pixel of its bitmap. The job and shop screens are run as
 * separate activities built from the intent the home screen sent. Their result is handed back with
 * receiveResult, and the home screen is then settled before the pixel is read again.
 */
package obmerel.simgame_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
    /**
     * Expected chest pixel without the Suit; SUIT is the expected colour once doing 10 is bought.
     */
    private static final int SKIN = Color.rgb(0xF0, 0xC8, 0xA0);
    private static final int SUIT = Color.rgb(0x1B, 0x2A, 0x6B);

    /**
     * Builds the activity through its full start-up, then lets pending work finish before the test
     * reads the screen.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return home;
    }

    /** The colour of the character's chest. */
    private static int chest(MainActivity home) {
        ImageView per = home.findViewById(R.id.img_per);
        // Assumes the image is a BitmapDrawable at least 101 by 181 pixels; the cast or getPixel
        // throws otherwise.
        return ((BitmapDrawable) per.getDrawable()).getBitmap().getPixel(100, 180);
    }

    private static IntentForResult click(MainActivity home, int button) {
        // Returns the next activity the home screen started for a result, or null when the click
        // started none.
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void startFillsTheStoreAndDrawsTheCharacter() throws Exception {
        MainActivity home = start();

        assertEquals(SKIN, chest(home));
        assertEquals(4, MainActivity._itemCategoryList.size());
        // the ads start 2 s later, with the network Robolectric reports as connected
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The delayed ad start is not expected to finish the screen.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void buttonsOpenJobAndShopAndExitFinishes() throws Exception {
        MainActivity home = start();

        IntentForResult job = click(home, R.id.ln_job);
        assertEquals(JobActivity.class.getName(), job.intent.getComponent().getClassName());
        assertEquals(2, job.requestCode);
        MediaPlayer tapSound = home.player;
        IntentForResult shop = click(home, R.id.ln_shop);
        // each tap's sound player is released at the next tap
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tapSound).getState());
        assertEquals(ShopActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(3, shop.requestCode);
        home.findViewById(R.id.ln_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void donateOpensTheBuyScreenOnlyWithANetwork() throws Exception {
        MainActivity home = start();

        // With Robolectric's default connected network, the buy screen opens with request code 4.
        IntentForResult buy = click(home, R.id.ln_donat);
        assertEquals(BuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(4, buy.requestCode);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replace the active network with a disconnected Wi-Fi one; the tap then starts nothing
        // and only shows a toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(click(home, R.id.ln_donat));
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deathInTheJobScreenTakesTheBoughtSuitOffTheCharacter() throws Exception {
        // Doing 10 is the Suit, so the home screen first draws the suit colour.
        setBought(10, 1);
        // life held at zero one click short of death
        CategoryInfo life = category(1);
        life.setCategoryValue(0);
        life.setCategoryClickLastDead(JobActivity.CountDead - 1);
        CategoryList.UpdateCategory(app, life, db);
        MainActivity home = start();
        assertEquals(SUIT, chest(home));

        IntentForResult toJob = click(home, R.id.ln_job);
        // The job screen is built from the very intent the home screen sent.
        JobActivity job = Robolectric.buildActivity(JobActivity.class, toJob.intent).setup().get();
        job.findViewById(R.id.ln_job).performClick();
        // Row 0 of the work tab is the flyers job. With the count at CountDead - 1, this click is
        // the fatal one and takes the Suit away in the store.
        tap(((ViewGroup) job.findViewById(R.id.select_list)).getChildAt(0));
        assertEquals(0, doing(10).getDoingBuyCount());
        job.findViewById(R.id.ln_exit).performClick();

        // Hand the job screen's result code and intent back as the system would on return. After
        // settling, the chest shows skin again.
        shadowOf(home).receiveResult(toJob.intent, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        settle();
        assertEquals(SKIN, chest(home));
    }

    @Test
    public void suitBoughtInTheShopShowsOnTheCharacter() throws Exception {
        // 500 is enough for the Suit at 100, the first item of the first item category.
        Utility.UpdateMoneyTotal(app, 500, db);
        MainActivity home = start();
        assertEquals(SKIN, chest(home));

        IntentForResult toShop = click(home, R.id.ln_shop);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, toShop.intent).setup().get();
        // Tap the Suit row and confirm the purchase dialog.
        tap(((ViewGroup) shop.findViewById(R.id.select_list)).getChildAt(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shop.findViewById(R.id.ln_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());

        // Deliver the shop's OK result; after settling, the chest shows the suit colour.
        shadowOf(home).receiveResult(toShop.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        settle();
        assertEquals(SUIT, chest(home));
    }
}
