/*
 * Robolectric tests of BuyActivity, with StandInStore bound as the billing service. open registers
 * the store for the billing intent before the activity starts, so the screen's bindService
 * connects, then settles the queued tasks. tapRow presses a list row and returns the purchase
 * request the screen sent, and paid feeds back a successful purchase result for one sku. The tests
 * check the listed prices and that a purchase that is not paid changes nothing. They also check
 * that a paid purchase adds money or clicks, records the donation and sets RESULT_OK, and that the
 * exit button finishes the screen.
 */
package obmerel.simgame_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.StandInStore;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class BuyTest extends AppTestBase {
    /** The host hands the app store's billing service to the screen's bindService. */
    private BuyActivity open() throws InterruptedException {
        // Action and package must match the intent BuyActivity binds with, or the shadow does not
        // hand over StandInStore.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StandInStore.class.getName()), new StandInStore(app));
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        settle();
        return buy;
    }

    private static View progress(BuyActivity buy, int row) {
        // Child 1 of a row is its progress view, visible while a purchase is pending.
        ViewGroup list = buy.findViewById(R.id.select_list);
        return ((ViewGroup) list.getChildAt(row)).getChildAt(1);
    }

    private static ShadowActivity.IntentSenderRequest tapRow(BuyActivity buy, int row) throws InterruptedException {
        tap(((ViewGroup) buy.findViewById(R.id.select_list)).getChildAt(row));
        // The request the screen sent through startIntentSenderForResult.
        return shadowOf(buy).getLastIntentSenderRequest();
    }

    private static void paid(BuyActivity buy, String sku) {
        // Uses request code 1001, the code the screen itself sends, as asserted below. Of the
        // INAPP_PURCHASE_DATA JSON, only productId is set.
        shadowOf(buy).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}"));
    }

    @Test
    public void listsTheSixDonationsWithTheStoresPrices() throws Exception {
        BuyActivity buy = open();

        // Each row shows the item name and the price StandInStore reports for it.
        assertEquals(Arrays.asList("100 000 money : $0.99", "1 000 000 money : $4.99", "5 000 000 money : $9.99",
                "500 clicks : $0.99", "1000 clicks : $1.99", "Unlimited clicks : $19.99"),
                rowNames(buy.findViewById(R.id.select_list)));
    }

    @Test
    public void aRowStartsTheStoresPurchaseAndOnlyAPaidResultAddsTheDonation() throws Exception {
        BuyActivity buy = open();

        ShadowActivity.IntentSenderRequest request = tapRow(buy, 0);
        assertEquals(1001, request.requestCode);
        assertEquals(View.VISIBLE, progress(buy, 0).getVisibility());
        // the store's purchase screen answers, and its answer goes back to the screen
        request.send();
        Intent purchase = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(StandInStore.PurchaseScreen.class, purchase).setup().get();
        shadowOf(buy).callOnActivityResult(1001, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(View.INVISIBLE, progress(buy, 0).getVisibility());
        // Nothing was bought, so money, the donation flag and the screen's result keep their
        // starting values.
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));
        assertEquals(0, Utility.GetBuyDonat(app, db));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());

        tapRow(buy, 0);
        paid(buy, "donat_1");
        // donat_1 adds 100 000 to money that started at 0.
        assertEquals(100000, Utility.GetTotalMoneyScore(app, db));
        // the donation is recorded, and the home screen hears of it when the screen is left
        assertEquals(1, Utility.GetBuyDonat(app, db));
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertEquals("100 000 money", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tapRow(buy, 3);
        paid(buy, "donat_4");
        // Row 3 is donat_4, 500 clicks, added on top of the ClickMaxCount that onCreate stores.
        assertEquals(JobActivity.ClickMaxCount + 500, Utility.GetClickTotal(app, db));
        assertEquals(View.INVISIBLE, progress(buy, 3).getVisibility());
    }

    @Test
    public void exitFinishes() throws Exception {
        BuyActivity buy = open();
        buy.findViewById(R.id.exitShopBtn).performClick();
        assertTrue(buy.isFinishing());
    }
}
