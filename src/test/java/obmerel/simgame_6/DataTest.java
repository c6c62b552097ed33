/*
 * Checks the store that Utility.FillTestDB builds and the rules read back from it. The tests cover
 * the first fill's categories, item categories, doings, levels, music, persons, events and totals,
 * and a second fill with the update flag raised. They also cover which purchase is chosen for the
 * character and what Utility.SetDead clears. Each check reads through the list classes and Utility
 * after the test's own writes. The helpers fetch a new full item category list on every call, so
 * they see the latest writes.
 */
package obmerel.simgame_6;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The store as Utility.FillTestDB fills it, its update pass, and the rules read from it. */
public class DataTest extends AppTestBase {
    /**
     * Collects the IDs in the order GetItemCategoryFullList returns them, so comparing against a
     * list checks that order as well as the contents.
     */
    private List<Integer> itemCategoryIDs() {
        List<Integer> ids = new ArrayList<>();
        for (ItemCategoryInfo item : ItemCategoryList.GetItemCategoryFullList(app, db)) {
            ids.add(item.getItemCategoryID());
        }
        return ids;
    }

    /**
     * Returns the doing ID selected for the given item category. An unknown ID fails the test with
     * an AssertionError instead of returning a default, so a missing row is not mistaken for
     * "nothing selected" (0).
     */
    private int selected(int itemCategoryID) {
        for (ItemCategoryInfo item : ItemCategoryList.GetItemCategoryFullList(app, db)) {
            if (item.getItemCategoryID() == itemCategoryID) {
                return item.getItemCategoryDoingIDSelected();
            }
        }
        throw new AssertionError("no item category " + itemCategoryID);
    }

    @Test
    public void firstFillGivesTheGameData() {
        CategoryList categories = CategoryList.GetCategoryFullList(app, db);
        assertEquals(5, categories.size());
        assertEquals(R.string.category_1, categories.get(0).getCategoryName());
        // Only the first three categories start at 80; the last two start at 0.
        assertEquals(Arrays.asList(80, 80, 80, 0, 0), Arrays.asList(categories.get(0).getCategoryValue(),
                categories.get(1).getCategoryValue(), categories.get(2).getCategoryValue(),
                categories.get(3).getCategoryValue(), categories.get(4).getCategoryValue()));
        assertEquals(Arrays.asList(1, 2, 3, 4), itemCategoryIDs());

        DoingList doings = DoingList.GetDoingFullList(app, db);
        assertEquals(10, doings.size());
        DoingInfo office = DoingList.GetDoingByID(2, doings);
        assertEquals(R.string.doing1_2, office.getDoingName());
        assertEquals(R.drawable.office, office.getDoingImageID());
        // The minimum level is kept as a string, so it is compared with "10", not the number 10.
        assertEquals("10", office.getDoingMinimumLevelID());
        assertEquals(60, office.getDoingMoney());
        // Doing 10 is the one-time purchase that the other tests treat as the Suit.
        assertEquals(1, DoingList.GetDoingByID(10, doings).getDoingBuyIsSingle());

        LevelList levels = LevelList.GetLevelFullList(app, db);
        assertEquals(4, levels.size());
        // On a fresh store level 1 is current, and level 2 needs 300 score points.
        assertEquals(1, LevelList.GetLevelCurrent(levels).getLevelID());
        assertEquals(1, levels.get(0).getLevelIsCurrent());
        assertEquals(0, levels.get(1).getLevelIsCurrent());
        assertEquals(300, levels.get(1).getLevelNextScore());

        assertEquals(R.raw.hit, MusicList.GetMusicByID(1, MusicList.GetMusicFullList(app, db)).getMusicPath());
        assertEquals(9, PersonList.GetPersonFullList(app, db).size());
        assertEquals(R.string.event_2, EventList.GetEventFullList(app, db).get(1).get_eventName());

        // Seven totals are checked in one list: money, level score, clicks, last time, update
        // flag, user code and donation flag. Only clicks start nonzero, at 1000. The last time is
        // cast to int, which is harmless here because it is 0.
        assertEquals(Arrays.asList(0, 0, 1000, 0, 0, 0, 0), Arrays.asList(Utility.GetTotalMoneyScore(app, db),
                Utility.GetTotalLevelScore(app, db), Utility.GetClickTotal(app, db), (int) Utility.GetLastTime(app, db),
                Utility.GetNeedUpdateDB(app, db), Utility.GetUserCode(app, db), Utility.GetBuyDonat(app, db)));
    }

    @Test
    public void raisedUpdateFlagRewritesResourceIdsOnceAndKeepsProgress() {
        // Blank the resource IDs and record one Suit purchase, then raise the update flag so the
        // next fill takes its update path.
        CategoryInfo life = category(1);
        life.setCategoryImageID(0);
        CategoryList.UpdateCategoryShort(app, life, db);
        DoingInfo suit = doing(10);
        suit.setDoingImageID(0);
        suit.setDoingBuyCount(1);
        DoingList.UpdateDoing(app, suit, db);
        Utility.UpdateNeedUpdateDB(app, 1, db);

        Utility.FillTestDB(app, db);

        // The update fill restores the drawables but keeps the purchase count. It adds no
        // duplicate doing, music or person rows, and it lowers the flag back to 0.
        assertEquals(R.drawable.rabota, category(1).getCategoryImageID());
        assertEquals(R.drawable.suit, doing(10).getDoingImageID());
        assertEquals(1, doing(10).getDoingBuyCount());
        assertEquals(10, DoingList.GetDoingFullList(app, db).size());
        assertEquals(4, MusicList.GetMusicFullList(app, db).size());
        assertEquals(9, PersonList.GetPersonFullList(app, db).size());
        assertEquals(0, Utility.GetNeedUpdateDB(app, db));

        // With the flag back at 0, a fill leaves the blanked image alone; life still holds image 0
        // from the earlier edit.
        CategoryList.UpdateCategoryShort(app, life, db);
        Utility.FillTestDB(app, db);
        assertEquals(0, category(1).getCategoryImageID());
    }

    @Test
    public void onlyABoughtSinglePurchaseIsSelectedForTheCharacter() {
        // Nothing is chosen for item category 1 before a purchase.
        assertEquals(0, selected(1));
        // Doing 12 is marked bought as well, yet item categories 2 and 3 stay at 0, since only a
        // bought single purchase such as doing 10 is selected.
        setBought(10, 1);
        setBought(12, 3);

        assertEquals(10, selected(1));
        assertEquals(0, selected(2));
        assertEquals(0, selected(3));
    }

    @Test
    public void deathResetsMoneyClicksScoreCountersAndPurchases() {
        // Put nonzero progress everywhere SetDead is expected to clear it.
        Utility.UpdateMoneyTotal(app, 300, db);
        Utility.UpdateClickTotal(app, 20, db);
        Utility.UpdateLevelScoreTotal(app, 50, db);
        CategoryInfo life = category(1);
        life.setCategoryValue(0);
        life.setCategoryClickLastDead(4);
        life.setCategoryClickFree(2);
        CategoryList.UpdateCategory(app, life, db);
        setBought(10, 1);

        Utility.SetDead(app, db);

        // SetDead clears both the stored money and the static MainActivity.totalMoney. It refills
        // clicks to 500 rather than the 1000 of a fresh store.
        assertEquals(0, Utility.GetTotalMoneyScore(app, db));
        assertEquals(0, MainActivity.totalMoney);
        assertEquals(500, Utility.GetClickTotal(app, db));
        assertEquals(0, Utility.GetTotalLevelScore(app, db));
        assertEquals(0, category(1).getCategoryClickLastDead());
        assertEquals(0, category(1).getCategoryClickFree());
        // SetDead on its own leaves life at the 0 it was given.
        assertEquals(0, category(1).getCategoryValue());
        assertEquals(0, doing(10).getDoingBuyCount());
    }
}
