/*
 * Seeds and refreshes the game's database tables through DataBaseAdapter, and wraps the
 * single-value counters kept in its utility rows. FillTestDB is the entry point: it reads the
 * category count and the NeedUpdateDB flag first, and those two values decide between fresh
 * inserts, in-place updates, or neither. Fixed values are built in code for categories, item
 * categories and persons. Music, events, levels and doings are parsed from tab-separated raw
 * resources, with names and images resolved to resource ids by name. Every getter reads column
 * "UtilityValue" from a cursor, keeps the last row's value, returns 0 when there are no rows, and
 * closes the cursor.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Utility {
    /**
     * Decides the seeding path from two values. A first run has no categories, so everything is
     * inserted. A positive update flag refreshes existing rows in place, then rebuilds music,
     * persons and events. With categories present and a zero flag, nothing is written.
     */
    public static void FillTestDB(Context cnt, DataBaseAdapter dba)
    {
        // Counted before any write, so it reflects the database as it was when the call started.
        int catCount = CategoryList.GetCategoryFullList(cnt, dba).size();
        int _needUpdate = Utility.GetNeedUpdateDB(cnt, dba);
        // Only a positive flag runs the update block. A negative flag skips it but still passes
        // the check below, so music, persons and events would be inserted again without first
        // being deleted.
        if(_needUpdate > 0) {
            UpdateCategory(cnt, dba);
            UpdateItemCategory(cnt, dba);
            UpdateDoings(cnt, dba);
            Utility.UpdateLevel(cnt, dba);

            // These tables are cleared after the updates and refilled by the next block. That
            // block is reached because the local flag is still nonzero even after the stored flag
            // is reset.
            dba.DeleteMusicAll();
            dba.DeleteAllImage();
            dba.DeleteAllPerson();
            dba.DeleteAllEvent();

            // Storing 0 makes the next launch skip both blocks, unless the category table has
            // become empty.
            Utility.UpdateNeedUpdateDB(cnt, 0, dba);
        }
        if(catCount <= 0  || _needUpdate != 0) {
            Utility.InsertMusic(cnt, dba);
            Utility.InsertPerson(cnt, dba);
            Utility.InsertEvent(cnt, dba);

            // Rows with fixed ids are only inserted into an empty category table. On the update
            // path they already exist and were rewritten in place above.
            if (catCount <= 0) {
                InsertCategory(cnt, dba);
                InsertItemCategory(cnt, dba);
                InsertDoings(cnt, dba);
                Utility.InsertLevel(cnt, dba);
            }
        }
    }

    /**
     * Rewrites the name and image of categories 1 to 5 through the short update, leaving their
     * stored values alone. The ids and resources must stay in step with InsertCategory, or update
     * and insert would disagree.
     */
    private static void UpdateCategory(Context cnt, DataBaseAdapter dba)
    {
        CategoryInfo cat = new CategoryInfo();
        cat.setCategoryID(1);
        cat.setCategoryName(R.string.category_1);
        cat.setCategoryImageID(R.drawable.rabota);
        CategoryList.UpdateCategoryShort(cnt, cat, dba);

        CategoryInfo cat1 = new CategoryInfo();
        cat1.setCategoryID(2);
        cat1.setCategoryName(R.string.category_2);
        cat1.setCategoryImageID(R.drawable.eda);
        CategoryList.UpdateCategoryShort(cnt, cat1, dba);

        CategoryInfo cat2 = new CategoryInfo();
        cat2.setCategoryID(3);
        cat2.setCategoryName(R.string.category_3);
        cat2.setCategoryImageID(R.drawable.razvlecheniya);
        CategoryList.UpdateCategoryShort(cnt, cat2, dba);

        CategoryInfo cat3 = new CategoryInfo();
        cat3.setCategoryID(4);
        cat3.setCategoryName(R.string.category_4);
        cat3.setCategoryImageID(R.drawable.magazin);
        CategoryList.UpdateCategoryShort(cnt, cat3, dba);

        CategoryInfo cat4 = new CategoryInfo();
        cat4.setCategoryID(5);
        cat4.setCategoryName(R.string.category_5);
        cat4.setCategoryImageID(R.drawable.donat_1);
        CategoryList.UpdateCategoryShort(cnt, cat4, dba);
    }

        /**
         * Creates the five categories. Ids 1 to 3 start with value 80, and ids 4 and 5 start at 0.
         */
        private static void InsertCategory(Context cnt, DataBaseAdapter dba)
        {
            CategoryInfo cat = new CategoryInfo();
            cat.setCategoryID(1);
            cat.setCategoryName(R.string.category_1);
            cat.setCategoryImageID(R.drawable.rabota);
            cat.setCategoryValue(80);
            CategoryList.InsertCategory(cnt, cat, dba);

            CategoryInfo cat1 = new CategoryInfo();
            cat1.setCategoryID(2);
            cat1.setCategoryName(R.string.category_2);
            cat1.setCategoryImageID(R.drawable.eda);
            cat1.setCategoryValue(80);
            CategoryList.InsertCategory(cnt, cat1, dba);

            CategoryInfo cat2 = new CategoryInfo();
            cat2.setCategoryID(3);
            cat2.setCategoryName(R.string.category_3);
            cat2.setCategoryImageID(R.drawable.razvlecheniya);
            cat2.setCategoryValue(80);
            CategoryList.InsertCategory(cnt, cat2, dba);

            CategoryInfo cat3 = new CategoryInfo();
            cat3.setCategoryID(4);
            cat3.setCategoryName(R.string.category_4);
            cat3.setCategoryImageID(R.drawable.magazin);
            cat3.setCategoryValue(0);
            CategoryList.InsertCategory(cnt, cat3, dba);

            CategoryInfo cat4 = new CategoryInfo();
            cat4.setCategoryID(5);
            cat4.setCategoryName(R.string.category_5);
            cat4.setCategoryImageID(R.drawable.donat_1);
            cat4.setCategoryValue(0);
            CategoryList.InsertCategory(cnt, cat4, dba);
        }

        /**
         * Inserts four item categories, all of type 1, with order equal to id times 10. Because of
         * that ordering, the insertion sequence 1, 2, 4, 3 does not change the order values. Note
         * that id 4 uses image b_3 and id 3 uses b_4.
         */
        private static void InsertItemCategory(Context cnt, DataBaseAdapter dba)
        {
            ItemCategoryInfo item = new ItemCategoryInfo();
            item.setItemCategoryID(1);
            item.setItemCategoryName(R.string.item_category_1);
            item.setItemCategoryImage(R.drawable.b_1);
            item.setItemCategoryOrder(10);
            item.setItemCategoryType(1);
            ItemCategoryList.InsertItemCategory(cnt, item, dba);

            ItemCategoryInfo item1 = new ItemCategoryInfo();
            item1.setItemCategoryID(2);
            item1.setItemCategoryName(R.string.item_category_2);
            item1.setItemCategoryImage(R.drawable.b_2);
            item1.setItemCategoryOrder(20);
            item1.setItemCategoryType(1);
            ItemCategoryList.InsertItemCategory(cnt, item1, dba);

            ItemCategoryInfo item2 = new ItemCategoryInfo();
            item2.setItemCategoryID(4);
            item2.setItemCategoryName(R.string.item_category_4);
            item2.setItemCategoryImage(R.drawable.b_3);
            item2.setItemCategoryOrder(40);
            item2.setItemCategoryType(1);
            ItemCategoryList.InsertItemCategory(cnt, item2, dba);

            ItemCategoryInfo item3 = new ItemCategoryInfo();
            item3.setItemCategoryID(3);
            item3.setItemCategoryName(R.string.item_category_3);
            item3.setItemCategoryType(1);
            item3.setItemCategoryImage(R.drawable.b_4);
            item3.setItemCategoryOrder(30);
            ItemCategoryList.InsertItemCategory(cnt, item3, dba);
        }

    /**
     * Repeats the same four item-category definitions as InsertItemCategory through the short
     * update, so both methods must be edited together.
     */
    private static void UpdateItemCategory(Context cnt, DataBaseAdapter dba) {
        ItemCategoryInfo item = new ItemCategoryInfo();
        item.setItemCategoryID(1);
        item.setItemCategoryName(R.string.item_category_1);
        item.setItemCategoryImage(R.drawable.b_1);
        item.setItemCategoryOrder(10);
        item.setItemCategoryType(1);
        ItemCategoryList.UpdateItemCategoryShort(cnt, item, dba);

        ItemCategoryInfo item1 = new ItemCategoryInfo();
        item1.setItemCategoryID(2);
        item1.setItemCategoryName(R.string.item_category_2);
        item1.setItemCategoryImage(R.drawable.b_2);
        item1.setItemCategoryOrder(20);
        item1.setItemCategoryType(1);
        ItemCategoryList.UpdateItemCategoryShort(cnt, item1, dba);

        ItemCategoryInfo item2 = new ItemCategoryInfo();
        item2.setItemCategoryID(4);
        item2.setItemCategoryName(R.string.item_category_4);
        item2.setItemCategoryImage(R.drawable.b_3);
        item2.setItemCategoryOrder(40);
        item2.setItemCategoryType(1);
        ItemCategoryList.UpdateItemCategoryShort(cnt, item2, dba);

        ItemCategoryInfo item3 = new ItemCategoryInfo();
        item3.setItemCategoryID(3);
        item3.setItemCategoryName(R.string.item_category_3);
        item3.setItemCategoryType(1);
        item3.setItemCategoryImage(R.drawable.b_4);
        item3.setItemCategoryOrder(30);
        ItemCategoryList.UpdateItemCategoryShort(cnt, item3, dba);
    }

        /**
         * Inserts persons 1 to 9. For person i, the level is (i-1)*10, the image id is i+103, and
         * the name is looked up as string "per_i". For example, i=3 gives level 20, image id 106
         * and name key per_3. getIdentifier returns 0 when no such string exists.
         */
        private static void InsertPerson(Context cnt, DataBaseAdapter dba)
        {
            for(int i = 1; i < 10; i++) {
                PersonInfo per = new PersonInfo();
                per.setPersonID(i);
                per.setPersonLevelID((i - 1)*10);
                per.setPersonImageID(i + 103);
                String strPerson = "per_" + String.valueOf(i);
                int resStr = cnt.getResources().getIdentifier(strPerson, "string", cnt.getPackageName());
                per.setPersonName(resStr);
                PersonList.InsertPerson(cnt, per, dba);
            }
        }

        /**
         * Reads the whole music resource into memory, then inserts one music row per line longer
         * than 3 characters. Column 0 is the id and column 1 is a file name.
         */
        public static void InsertMusic(Context cnt, DataBaseAdapter dba)
        {
            InputStream inputStream = cnt.getResources().openRawResource(R.raw.music);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            ArrayList<String> _listStr = new ArrayList<String>();
            try {
                while (( line = buffreader.readLine()) != null) {
                    _listStr.add(line);
                }
                buffreader.close();
            } catch (IOException e) {
            }
            for(String str : _listStr)
            {
                if(str.length() > 3) {
                    String[] strArr = str.split("\t");
                    MusicInfo item = new MusicInfo();
                    // The id is parsed as a double and truncated, so both "7" and "7.0" give 7.
                    int musID = (int) Double.parseDouble(strArr[0]);
                    item.setMusicID(musID);
                    // Drops the last four characters of column 1 before looking up a raw resource.
                    // For example, "song.ogg" becomes "song". An unknown name yields resource id
                    // 0.
                    int resStr = cnt.getResources().getIdentifier(strArr[1].substring(0, strArr[1].length() - 4), "raw", cnt.getPackageName());
                    item.setMusicPath(resStr);
                    MusicList.InsertMusic(cnt, item, dba);
                }
            }
        }

    /**
     * Parses the event resource line by line. Lines of 10 characters or fewer are skipped. Each
     * remaining line needs at least 7 tab-separated columns: id, chance, music id, three category
     * values and money.
     */
    public static void InsertEvent(Context cnt, DataBaseAdapter dba)
    {
        InputStream inputStream = cnt.getResources().openRawResource(R.raw.event);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        ArrayList<String> _listStr = new ArrayList<String>();
        try {
            while (( line = buffreader.readLine()) != null) {
                _listStr.add(line);
            }
            buffreader.close();
        } catch (IOException e) {
        }
        for(String str : _listStr)
        {
            if(str.length() > 10) {
                String[] strArr = str.split("\t");
                EventInfo item = new EventInfo();
                int eveID = (int) Double.parseDouble(strArr[0]);
                item.set_eventID(eveID);
                // The event name is resolved from string "event_<id>". For example, id 4 looks up
                // event_4, and a missing string gives 0.
                String strDoing = "event_" + String.valueOf(eveID);
                int resStr = cnt.getResources().getIdentifier(strDoing, "string", cnt.getPackageName());
                item.set_eventName(resStr);
                item.set_eventChance((int)Double.parseDouble(strArr[1]));
                item.set_eventMusicID((int)Double.parseDouble(strArr[2]));
                item.set_eventCategory1((int)Double.parseDouble(strArr[3]));
                item.set_eventCategory2((int)Double.parseDouble(strArr[4]));
                item.set_eventCategory3((int)Double.parseDouble(strArr[5]));
                item.set_eventMoney((int)Double.parseDouble(strArr[6]));
                EventList.InsertEvent(cnt, item, dba);
            }
        }
    }

    /**
     * Reads the same level resource as InsertLevel, but only rewrites id, name and image through
     * the short update. Next-score and the current-level flag already stored are kept.
     */
    public static void UpdateLevel(Context cnt, DataBaseAdapter dba)
    {
        InputStream inputStream = cnt.getResources().openRawResource(R.raw.level);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        ArrayList<String> _listStr = new ArrayList<String>();
        try {
            while (( line = buffreader.readLine()) != null) {
                _listStr.add(line);
            }
            buffreader.close();
        } catch (IOException e) {
        }
        for(String str : _listStr)
        {
            if(str.length() > 2) {
                String[] strArr = str.split("\t");
                LevelInfo item = new LevelInfo();
                item.setLevelID((int) Double.parseDouble(strArr[0]));
                // The level name is simply the id as text. For example, "3.0" becomes "3".
                item.setLevelName(String.valueOf((int) Double.parseDouble(strArr[0])));
                // Column 2 is an image file name. Its last four characters are removed before the
                // drawable lookup.
                String imgName = strArr[2].substring(0, strArr[2].length() - 4);
                int resImg = cnt.getResources().getIdentifier(imgName, "drawable", cnt.getPackageName());
                item.setLevelImagePath(resImg);
                LevelList.UpdateLevelShort(cnt, item, dba);
            }
        }
    }

    /**
     * Inserts one level per line longer than 2 characters. Column 0 is the id, column 1 the next
     * score, and column 2 the image file. Only the row with id 1 starts as the current level.
     */
    public static void InsertLevel(Context cnt, DataBaseAdapter dba)
    {
        InputStream inputStream = cnt.getResources().openRawResource(R.raw.level);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        ArrayList<String> _listStr = new ArrayList<String>();
        try {
            while (( line = buffreader.readLine()) != null) {
                _listStr.add(line);
            }
            buffreader.close();
        } catch (IOException e) {
        }
        for(String str : _listStr)
        {
            if(str.length() > 2) {
                String[] strArr = str.split("\t");
                LevelInfo item = new LevelInfo();
                item.setLevelID((int) Double.parseDouble(strArr[0]));
                item.setLevelName(String.valueOf((int) Double.parseDouble(strArr[0])));
                item.setLevelNextScore((int) Double.parseDouble(strArr[1]));
                String imgName = strArr[2].substring(0, strArr[2].length() - 4);
                int resImg = cnt.getResources().getIdentifier(imgName, "drawable", cnt.getPackageName());
                item.setLevelImagePath(resImg);
                if(item.getLevelID() == 1) {
                    item.setLevelIsCurrent(1);
                } else {
                    item.setLevelIsCurrent(0);
                }
                LevelList.InsertLevel(cnt, item, dba);
            }
        }

    }

    /**
     * Inserts one doing per line longer than 10 characters. Each line needs at least 18
     * tab-separated columns. Columns 14 and 15 are never read, and every doing starts active.
     */
    public static void InsertDoings(Context cnt, DataBaseAdapter dba)
    {
        InputStream inputStream = cnt.getResources().openRawResource(R.raw.doing);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        ArrayList<String> _listStr = new ArrayList<String>();
        try {
            while (( line = buffreader.readLine()) != null) {
                _listStr.add(line);
            }
            buffreader.close();
        } catch (IOException e) {
        }
        for(String str : _listStr)
        {
            if(str.length() > 10) {
                String[] strArr = str.split("\t");
                DoingInfo item = new DoingInfo();
                int catID = (int) Double.parseDouble(strArr[0]);
                item.setDoingCategoryID(catID);
                item.setDoingID((int) Double.parseDouble(strArr[1]));
                // The name key joins the category id and column 2. For example, category 2 with
                // column 2 value "5.0" looks up string doing2_5.
                String strDoing = "doing" + String.valueOf(catID) + "_" + String.valueOf((int) Double.parseDouble(strArr[2]));
                int resStr = cnt.getResources().getIdentifier(strDoing, "string", cnt.getPackageName());
                item.setDoingName(resStr);
                String imgName = strArr[3].substring(0, strArr[3].length() - 4);
                int resImg = cnt.getResources().getIdentifier(imgName, "drawable", cnt.getPackageName());
                item.setDoingImageID(resImg);
                // The minimum level is stored as the raw column text, without numeric parsing.
                item.setDoingMinimumLevelID(strArr[4]);
                item.setDoingCategory1((int) Double.parseDouble(strArr[5]));
                item.setDoingCategory2((int) Double.parseDouble(strArr[6]));
                item.setDoingCategory3((int) Double.parseDouble(strArr[7]));
                item.setDoingMoney((int) Double.parseDouble(strArr[8]));
                item.setDoingMoneyMulty((int) Double.parseDouble(strArr[9]));
                item.setDoingLevelScore((int) Double.parseDouble(strArr[10]));
                item.setDoingMusicID((int) Double.parseDouble(strArr[11]));
                item.setDoingEventID((int) Double.parseDouble(strArr[12]));
                item.setDoingBuyIsSingle((int) Double.parseDouble(strArr[13]));
                item.setDoingItemCategoryID((int) Double.parseDouble(strArr[16]));
                item.setDoingBuyCount((int) Double.parseDouble(strArr[17]));
                item.setDoingIsActive(1);
                DoingList.InsertDoing(cnt, item, dba);
            }
        }
    }

    /**
     * Loads the current doings once before parsing, then matches each parsed line by doing id
     * against that snapshot. Ids not found in the snapshot are inserted as new doings.
     */
    public static void UpdateDoings(Context cnt, DataBaseAdapter dba)
    {
        DoingList _list = DoingList.GetDoingFullList(cnt, dba, true);

        InputStream inputStream = cnt.getResources().openRawResource(R.raw.doing);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        ArrayList<String> _listStr = new ArrayList<String>();
        try {
            while (( line = buffreader.readLine()) != null) {
                _listStr.add(line);
            }
            buffreader.close();
        } catch (IOException e) {
        }
        for(String str : _listStr)
        {
            if(str.length() > 10) {
                String[] strArr = str.split("\t");
                DoingInfo item = new DoingInfo();
                int catID = (int) Double.parseDouble(strArr[0]);
                item.setDoingCategoryID(catID);
                item.setDoingID((int) Double.parseDouble(strArr[1]));
                String strDoing = "doing" + String.valueOf(catID) + "_" + String.valueOf((int) Double.parseDouble(strArr[2]));
                int resStr = cnt.getResources().getIdentifier(strDoing, "string", cnt.getPackageName());
                item.setDoingName(resStr);
                String imgName = strArr[3].substring(0, strArr[3].length() - 4);
                int resImg = cnt.getResources().getIdentifier(imgName, "drawable", cnt.getPackageName());
                item.setDoingImageID(resImg);
                item.setDoingMinimumLevelID(strArr[4]);
                item.setDoingCategory1((int) Double.parseDouble(strArr[5]));
                item.setDoingCategory2((int) Double.parseDouble(strArr[6]));
                item.setDoingCategory3((int) Double.parseDouble(strArr[7]));
                item.setDoingMoney((int) Double.parseDouble(strArr[8]));
                item.setDoingMoneyMulty((int) Double.parseDouble(strArr[9]));
                item.setDoingLevelScore((int) Double.parseDouble(strArr[10]));
                item.setDoingMusicID((int) Double.parseDouble(strArr[11]));
                item.setDoingEventID((int) Double.parseDouble(strArr[12]));
                item.setDoingBuyIsSingle((int) Double.parseDouble(strArr[13]));
                item.setDoingItemCategoryID((int) Double.parseDouble(strArr[16]));
                item.setDoingBuyCount((int) Double.parseDouble(strArr[17]));
                item.setDoingIsActive(1);
                // Existing doings are updated in place, new ones are inserted
                if(DoingList.GetDoingByID(item.getDoingID(), _list) != null) {
                    // The short update passes only some of the fields. An existing doing therefore
                    // keeps its category id, buy-is-single flag, buy count and active flag.
                    DoingList.UpdateDoingShort(cnt, item.getDoingID(), item.getDoingCategory1(), item.getDoingCategory2(), item.getDoingCategory3(), item.getDoingImageID(), item.getDoingMinimumLevelID(), item.getDoingMoney(), item.getDoingMoneyMulty(), item.getDoingLevelScore(), item.getDoingEventID(), item.getDoingMusicID(), item.getDoingName(), item.getDoingItemCategoryID(), dba);
                } else {
                    DoingList.InsertDoing(cnt, item, dba);
                }
            }
        }
    }

    /**
     * Returns the money total. If the cursor has several rows, the last one wins. If it has none,
     * the result is 0.
     */
    public static int GetTotalMoneyScore(Context cnt, DataBaseAdapter dba)
    {
        int retValue = 0;
        Cursor c = dba.GetMoneyTotal();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Returns the level-score total using the same last-row-wins, zero-default cursor read.
     */
    public static int GetTotalLevelScore(Context cnt, DataBaseAdapter dba)
    {
        int retValue = 0;
        Cursor c = dba.GetLevelScoreTotal();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Passes the value straight to the adapter. No clamping or validation happens here.
     */
    public static void UpdateMoneyTotal(Context cnt, int moneyValue, DataBaseAdapter dba)
    {
        dba.UpdateMoneyTotal(moneyValue);
    }
    public static void UpdateLevelScoreTotal(Context cnt, int scoreValue, DataBaseAdapter dba)
    {
        dba.UpdateLevelScoreTotal(scoreValue);
    }

    /**
     * Stores the click total without any checks.
     */
    public static void UpdateClickTotal(Context cnt, int clickTotal, DataBaseAdapter dba)
    {
        dba.UpdateClickTotal(clickTotal);
    }
    /**
     * Returns the click total, or 0 when no row exists.
     */
    public static int GetClickTotal(Context cnt, DataBaseAdapter dba)
    {
        int retValue = 0;
        Cursor c = dba.GetClickTotal();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }

    /**
     * Resets progress after a death. It writes money 0, clicks 500 and level score 0, then reloads
     * MainActivity.totalMoney from the database so the static copy matches what was stored. Next,
     * it clears each category's click counters and each doing's buy count, writing every row back
     * one at a time. Levels and category values are left unchanged.
     */
    public static void SetDead(Context cnt, DataBaseAdapter dba)
    {
        Utility.UpdateMoneyTotal(cnt, 0, dba);
        Utility.UpdateClickTotal(cnt, 500, dba);
        Utility.UpdateLevelScoreTotal(cnt, 0, dba);
        MainActivity.totalMoney = GetTotalMoneyScore(cnt, dba);
        CategoryList _categoryList = CategoryList.GetCategoryFullList(cnt, dba);
        for(CategoryInfo obj : _categoryList) {
            obj.setCategoryClickLastDead(0);
            obj.setCategoryClickFree(0);
            CategoryList.UpdateCategory(cnt, obj, dba);
        }
        DoingList _listD = DoingList.GetDoingFullList(cnt, dba, false);
        for(DoingInfo obj : _listD) {
            obj.setDoingBuyCount(0);
            DoingList.UpdateDoing(cnt, obj, dba);
        }
    }

    /**
     * Reads the stored time with getLong, so values beyond the int range are kept intact. Returns
     * 0 when no row exists.
     */
    public static long GetLastTime(Context cnt, DataBaseAdapter dba)
    {
        long retValue = 0;
        Cursor c = dba.GetLastTime();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getLong(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Saves the given time value as passed in.
     */
    public static void UpdateLastTime(Context cnt, long LastTime, DataBaseAdapter dba)
    {
        dba.UpdateLastTime(LastTime);
    }
///////////////////////////////////////////////////////NeedUpdateDB
    public static int GetNeedUpdateDB(Context cnt, DataBaseAdapter dba)
    {
        // Returns the update flag that FillTestDB checks. It is 0 when no row exists, which
        // FillTestDB treats the same as "no update needed".
        int retValue = 0;
        Cursor c = dba.GetNeedUpdateDB();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * FillTestDB writes 0 here after an update. Any positive value stored here makes the next
     * FillTestDB call refresh the tables.
     */
    public static void UpdateNeedUpdateDB(Context cnt, int value, DataBaseAdapter dba)
    {
        dba.UpdateNeedUpdateDB(value);
    }

    /**
     * Despite the name, this reads an int from the utility column, with the same last-row-wins,
     * zero-default behavior as the other getters.
     */
    public static int GetUserName(Context cnt, DataBaseAdapter dba)
    {
        int retValue = 0;
        Cursor c = dba.GetUserName();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Stores an int value for the user name through the adapter.
     */
    public static void UpdateUserName(Context cnt, int value, DataBaseAdapter dba)
    {
        dba.UpdateUserName(value);
    }
    ///////////////////////////////////////////////////////UserCode
    public static int GetUserCode(Context cnt, DataBaseAdapter dba)
    {
        // Returns the stored user code, or 0 when no row exists.
        int retValue = 0;
        Cursor c = dba.GetUserCode();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Stores the user code value without any checks.
     */
    public static void UpdateUserCode(Context cnt, int value, DataBaseAdapter dba)
    {
        dba.UpdateUserCode(value);
    }

    /**
     * Returns the stored donat value, or 0 when no row exists.
     */
    public static int GetBuyDonat(Context cnt, DataBaseAdapter dba)
    {
        int retValue = 0;
        Cursor c = dba.GetBuyDonat();
        if(c.moveToFirst())
        {
            do
            {
                retValue = c.getInt(c.getColumnIndex("UtilityValue"));
            } while (c.moveToNext());
        }
        c.close();
        return retValue;
    }
    /**
     * Stores the donat value through the adapter.
     */
    public static void UpdateBuyDonat(Context cnt, int value, DataBaseAdapter dba)
    {
        dba.UpdateBuyDonat(value);
    }
}
