/*
 * Exercises ShopActivity. On open it shows money, bars and a horizontal strip of item categories
 * with the first one selected, and it lists that category's items as "name: price" rows. Tapping a
 * strip entry switches the list and moves the colour filter. Tapping an item opens a confirm
 * dialog whose positive button either reports too little money or pays and applies the item's bar
 * changes, and then hides the item if it is a single purchase. Exit reports RESULT_OK after a
 * purchase but not after mere browsing.
 */
package obmerel.simgame_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ShopTest extends AppTestBase {
    /**
     * These are doing IDs, not list positions: the Suit is in the first item category and the
     * groceries in the second.
     */
    private static final int SUIT = 10;
    private static final int GROCERIES = 12;
    /**
     * The filter a deselected strip image is expected to hold, colour 0 with SRC_ATOP; it is
     * compared with assertEquals, not by identity.
     */
    private static final ColorFilter CLEARED = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);

    private ShopActivity open() throws InterruptedException {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        settle();
        return shop;
    }

    private static ViewGroup items(ShopActivity shop) {
        return shop.findViewById(R.id.select_list);
    }

    private static ImageView stripImage(ShopActivity shop, int index) {
        ViewGroup strip = shop.findViewById(R.id.select_list_hor);
        // Each strip entry is a ViewGroup whose first child is its image.
        return (ImageView) ((ViewGroup) strip.getChildAt(index)).getChildAt(0);
    }

    /** Taps the item and answers the dialog with the given button. */
    private static AlertDialog buy(ShopActivity shop, int row, int button) throws InterruptedException {
        tap(items(shop).getChildAt(row));
        // Takes the most recent dialog, so it assumes the tap opened one. Settling afterwards lets
        // a purchase finish before the caller checks the store.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        settle();
        return dialog;
    }

    private static String overlayText(ShopActivity shop) {
        ViewGroup main = shop.findViewById(R.id.mainrelative);
        // Reads the message from the topmost child of mainrelative, so it has to run while the
        // overlay is still on top.
        return ((TextView) main.getChildAt(main.getChildCount() - 1).findViewById(R.id.toastTxt)).getText().toString();
    }

    @Test
    public void opensWithMoneyBarsStripAndTheFirstCategorysItems() throws Exception {
        Utility.UpdateMoneyTotal(app, 250, db);
        setCategoryValue(1, 50);
        ShopActivity shop = open();

        assertEquals("250", ((TextView) shop.findViewById(R.id.text_money)).getText().toString());
        assertEquals(50, ((ProgressBar) shop.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(4, ((ViewGroup) shop.findViewById(R.id.select_list_hor)).getChildCount());
        // Only the selected first entry carries a filter; the others start with none.
        assertNotNull(stripImage(shop, 0).getColorFilter());
        assertNull(stripImage(shop, 1).getColorFilter());
        assertEquals(Collections.singletonList("Suit: 100"), rowNames(items(shop)));
    }

    @Test
    public void tappingAnItemCategoryListsItsItems() throws Exception {
        ShopActivity shop = open();

        tap(((ViewGroup) shop.findViewById(R.id.select_list_hor)).getChildAt(1));

        assertEquals(Collections.singletonList("Groceries: 30"), rowNames(items(shop)));
        assertNotNull(stripImage(shop, 1).getColorFilter());
        // The newly selected entry gets a real filter, while the old one is set to the cleared
        // filter rather than losing its filter.
        assertNotEquals(CLEARED, stripImage(shop, 1).getColorFilter());
        assertEquals(CLEARED, stripImage(shop, 0).getColorFilter());
    }

    @Test
    public void dialogShowsTheItemAndCancelOrTooLittleMoneyChangeNothing() throws Exception {
        Utility.UpdateMoneyTotal(app, 40, db);
        ShopActivity shop = open();

        // Cancelling at 40 money: the dialog still shows the balance, image and price, but no
        // purchase is recorded.
        AlertDialog dialog = buy(shop, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Buy this? You have 40$",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_image)).getDrawable());
        assertEquals("Price:\n100", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(0, doing(SUIT).getDoingBuyCount());

        // Confirming at 40 for a price of 100 shows the overlay and leaves money and the purchase
        // count unchanged.
        buy(shop, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Not enough money. The price is 100", overlayText(shop));
        assertEquals(40, Utility.GetTotalMoneyScore(app, db));
        assertEquals(0, doing(SUIT).getDoingBuyCount());
    }

    @Test
    public void buyingPaysAppliesTheItemAndHidesSinglePurchases() throws Exception {
        ShopActivity browsing = open();
        // Leaving without buying must not return RESULT_OK.
        browsing.findViewById(R.id.ln_exit).performClick();
        assertTrue(browsing.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(browsing).getResultCode());

        Utility.UpdateMoneyTotal(app, 500, db);
        setCategoryValue(2, 50);
        ShopActivity shop = open();
        tap(((ViewGroup) shop.findViewById(R.id.select_list_hor)).getChildAt(1));
        // Groceries at 30 from 500 leave 470 and raise the second bar from 50 to 90. They are not
        // a single purchase, so their row stays listed.
        buy(shop, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(470, Utility.GetTotalMoneyScore(app, db));
        assertEquals(1, doing(GROCERIES).getDoingBuyCount());
        assertEquals(90, category(2).getCategoryValue());
        assertEquals(90, ((ProgressBar) shop.findViewById(R.id.progressBar2)).getProgress());
        assertEquals(Collections.singletonList("Groceries: 30"), rowNames(items(shop)));

        tap(((ViewGroup) shop.findViewById(R.id.select_list_hor)).getChildAt(0));
        // The Suit at 100 from 470 leaves 370. As a single purchase it disappears, which leaves
        // the first category with no rows.
        buy(shop, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(370, Utility.GetTotalMoneyScore(app, db));
        assertEquals(1, doing(SUIT).getDoingBuyCount());
        assertEquals(0, items(shop).getChildCount());

        shop.findViewById(R.id.ln_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    @Test
    public void barsNeverDropBelowZeroAndPricesGroupThousands() throws Exception {
        DoingInfo suit = doing(SUIT);
        // Prices are stored as negative money: -1500 is listed as 1 500, with a space grouping the
        // thousands.
        suit.setDoingMoney(-1500);
        suit.setDoingCategory1(-100);
        DoingList.UpdateDoing(app, suit, db);
        Utility.UpdateMoneyTotal(app, 2000, db);
        setCategoryValue(1, 30);
        ShopActivity shop = open();
        assertEquals(Arrays.asList("Suit: 1 500"), rowNames(items(shop)));

        // 2000 minus 1500 leaves 500, and life at 30 minus 100 is held at 0.
        buy(shop, 0, DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, category(1).getCategoryValue());
        assertEquals(500, Utility.GetTotalMoneyScore(app, db));
    }
}
