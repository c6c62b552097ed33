/*
 * Wraps one SQLite database for the game. DatabaseHelper creates the nine tables and seeds the
 * Utility rows when the database is first created; on upgrade it only raises the NeedUpdateDB
 * flag. Callers build an adapter, call Open before any query or write, and call Close when done.
 * Table rows go in and out through the Insert, Update, Update*Short and Delete methods, which
 * build ContentValues and match rows on their ID column. Get methods return raw cursors that the
 * caller reads and closes. Single values are named rows of the Utility table and come back as
 * one-column cursors.
 */
package obmerel.simgame_6;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's SQLite store. Every screen opens one, FillTestDB fills it on the first start, and the
 * *List classes read it through the Get*FullList cursors. Single values (money, clicks, times and
 * flags) are rows of the Utility table, read as cursors with the column "UtilityValue".
 */
public class DataBaseAdapter {
	/**
	 * SQLiteOpenHelper opens or creates the file under this name in the app's database directory.
	 */
	private static final String DATABASE_NAME = "simgame_6.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an existing file.
	 * onUpgrade runs no schema SQL, so a change to CREATE_TABLES only affects newly created
	 * databases.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * onCreate runs these in order. Several INTEGER columns named Name or Image hold resource ids
	 * rather than text, and DoingList passes DoingName and ItemCategoryName to getString.
	 * DoingMinimumLevelID is TEXT and is read by DoingInfo.IsContainDoingIDinMinimumLevel. The
	 * Utility key is its name, so each value is one row.
	 */
	private static final String[] CREATE_TABLES = {
		"CREATE TABLE Category (CategoryID INTEGER PRIMARY KEY, CategoryName INTEGER, CategoryDescription TEXT, "
			+ "CategoryImageID INTEGER, CategoryValue INTEGER, CategoryClickFree INTEGER, CategoryClickLastDead INTEGER)",
		"CREATE TABLE ItemCategory (ItemCategoryID INTEGER PRIMARY KEY, ItemCategoryName INTEGER, "
			+ "ItemCategoryImage INTEGER, ItemCategoryOrder INTEGER, ItemCategoryType INTEGER)",
		"CREATE TABLE Doing (DoingID INTEGER PRIMARY KEY, DoingName INTEGER, DoingDescription TEXT, DoingIsActive INTEGER, "
			+ "DoingCategory1 INTEGER, DoingCategory2 INTEGER, DoingCategory3 INTEGER, DoingImageID INTEGER, "
			+ "DoingMinimumLevelID TEXT, DoingMoney INTEGER, DoingMoneyMulty INTEGER, DoingLevelScore INTEGER, "
			+ "DoingCategoryID INTEGER, DoingEventID INTEGER, DoingBuyCount INTEGER, DoingMusicID INTEGER, "
			+ "DoingBuyIsSingle INTEGER, DoingItemCategoryID INTEGER)",
		"CREATE TABLE Level (LevelID INTEGER PRIMARY KEY, LevelName TEXT, LevelIsCurrent INTEGER, "
			+ "LevelNextScore INTEGER, LevelImagePath INTEGER)",
		"CREATE TABLE Music (MusicID INTEGER PRIMARY KEY, MusicPath INTEGER)",
		"CREATE TABLE Person (PersonID INTEGER PRIMARY KEY, PersonName INTEGER, PersonLevelID INTEGER, PersonImageID INTEGER)",
		"CREATE TABLE Event (EventID INTEGER PRIMARY KEY, EventName INTEGER, EventChance INTEGER, EventMusicID INTEGER, "
			+ "EventCategory1 INTEGER, EventCategory2 INTEGER, EventCategory3 INTEGER, EventMoney INTEGER)",
		"CREATE TABLE Image (ImageID INTEGER PRIMARY KEY, ImagePath INTEGER)",
		"CREATE TABLE Utility (UtilityName TEXT PRIMARY KEY, UtilityValue INTEGER)"
	};

	/**
	 * These are the keys of the Utility rows, and onCreate inserts each one. The Update methods
	 * only change existing rows, so a key missing from onCreate could never hold a value.
	 */
	private static final String MONEY_TOTAL = "MoneyTotal";
	private static final String LEVEL_SCORE_TOTAL = "LevelScoreTotal";
	private static final String CLICK_TOTAL = "ClickTotal";
	private static final String LAST_TIME = "LastTime";
	private static final String NEED_UPDATE_DB = "NeedUpdateDB";
	private static final String USER_NAME = "UserName";
	private static final String USER_CODE = "UserCode";
	private static final String BUY_DONAT = "BuyDonat";

	private final DatabaseHelper dbHelper;
	/**
	 * Stays null until Open. Every query and write below uses it directly, so any of them called
	 * before Open throws NullPointerException.
	 */
	private SQLiteDatabase db;

	public DataBaseAdapter(Context ctx) {
		dbHelper = new DatabaseHelper(ctx);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String sql : CREATE_TABLES) {
				db.execSQL(sql);
			}
			InsertUtility(db, MONEY_TOTAL, 0);
			InsertUtility(db, LEVEL_SCORE_TOTAL, 0);
			// ClickTotal starts at JobActivity.ClickMaxCount, not 0; BuyTest expects ClickMaxCount
			// + 500 after one click donation. The other values start at 0.
			InsertUtility(db, CLICK_TOTAL, JobActivity.ClickMaxCount);
			InsertUtility(db, LAST_TIME, 0);
			InsertUtility(db, NEED_UPDATE_DB, 0);
			InsertUtility(db, USER_NAME, 0);
			InsertUtility(db, USER_CODE, 0);
			InsertUtility(db, BUY_DONAT, 0);
		}

		// A new version keeps the player's data; FillTestDB then rewrites the stored resource ids.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// This uses an update, not an insert, because the row already exists from onCreate.
			UpdateUtility(db, NEED_UPDATE_DB, 1);
		}
	}

	/**
	 * UtilityName is the primary key, so inserting an existing name fails. SQLiteDatabase.insert
	 * signals that by returning -1 rather than throwing.
	 */
	private static void InsertUtility(SQLiteDatabase db, String name, long value) {
		ContentValues cv = new ContentValues();
		cv.put("UtilityName", name);
		cv.put("UtilityValue", value);
		db.insert("Utility", null, cv);
	}

	/**
	 * The row is matched by name through a bound argument. If no row has that name, nothing
	 * changes and no error is raised.
	 */
	private static void UpdateUtility(SQLiteDatabase db, String name, long value) {
		ContentValues cv = new ContentValues();
		cv.put("UtilityValue", value);
		db.update("Utility", cv, "UtilityName = ?", new String[] {name});
	}

	/**
	 * The cursor has the single column UtilityValue and zero or one row, because the name is the
	 * primary key. Callers must call moveToFirst before reading it.
	 */
	private Cursor GetUtility(String name) {
		return db.rawQuery("SELECT UtilityValue FROM Utility WHERE UtilityName = ?", new String[] {name});
	}

	/**
	 * Returns this so that creating and opening chain, as in new DataBaseAdapter(ctx).Open(). The
	 * first getWritableDatabase call creates or upgrades the file, which runs onCreate or
	 * onUpgrade.
	 */
	public DataBaseAdapter Open() {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database. db keeps its reference, so IsOpen then reports false through
	 * db.isOpen().
	 */
	public void Close() {
		dbHelper.close();
	}

	/**
	 * False before Open and after Close.
	 */
	public boolean IsOpen() {
		return db != null && db.isOpen();
	}

	/**
	 * The ID goes in as a bound text argument, and SQLite applies the column's INTEGER affinity,
	 * so "5" matches row 5. An ID with no row updates nothing.
	 */
	private void UpdateByID(String table, String idColumn, int id, ContentValues cv) {
		db.update(table, cv, idColumn + " = ?", new String[] {String.valueOf(id)});
	}

	// ---------------------------------------------------------------- Category

	public Cursor GetCategoryFullList() {
		return db.rawQuery("SELECT * FROM Category ORDER BY CategoryID", null);
	}

	/**
	 * Holds the columns that both the full and the short Category update write.
	 */
	private static ContentValues CategoryValues(int name, String description, int imageID) {
		ContentValues cv = new ContentValues();
		cv.put("CategoryName", name);
		cv.put("CategoryDescription", description);
		cv.put("CategoryImageID", imageID);
		return cv;
	}

	/**
	 * CategoryID comes from the caller, not from SQLite. Inserting an ID that already exists fails
	 * and leaves the old row in place.
	 */
	public void InsertCategory(int ID, int name, String description, int imageID, int value, int clickFree, int clickLastDead) {
		ContentValues cv = CategoryValues(name, description, imageID);
		cv.put("CategoryID", ID);
		cv.put("CategoryValue", value);
		cv.put("CategoryClickFree", clickFree);
		cv.put("CategoryClickLastDead", clickLastDead);
		db.insert("Category", null, cv);
	}

	public void UpdateCategory(int ID, int name, String description, int imageID, int value, int clickFree, int clickLastDead) {
		ContentValues cv = CategoryValues(name, description, imageID);
		cv.put("CategoryValue", value);
		cv.put("CategoryClickFree", clickFree);
		cv.put("CategoryClickLastDead", clickLastDead);
		UpdateByID("Category", "CategoryID", ID, cv);
	}

	/**
	 * Rewrites only name, description and image; CategoryValue and the two click columns keep
	 * their stored values.
	 */
	public void UpdateCategoryShort(int ID, int name, String description, int imageID) {
		UpdateByID("Category", "CategoryID", ID, CategoryValues(name, description, imageID));
	}

	// ---------------------------------------------------------------- ItemCategory

	/**
	 * In ItemCategoryOrder. ItemCategoryDoingIDSelected is the highest DoingID of the category's
	 * bought single-purchase doings, 0 when none is bought.
	 */
	public Cursor GetItemCategoryFullList() {
		// Example: item category 3 has single-purchase doings 10 and 12, with buy counts 1 and 0.
		// Only 10 passes both filters, so MAX gives 10. With nothing bought, MAX yields NULL and
		// IFNULL turns it into 0.
		return db.rawQuery("SELECT ItemCategory.*, IFNULL((SELECT MAX(DoingID) FROM Doing"
				+ " WHERE DoingItemCategoryID = ItemCategory.ItemCategoryID AND DoingBuyIsSingle > 0 AND DoingBuyCount > 0), 0)"
				+ " AS ItemCategoryDoingIDSelected FROM ItemCategory ORDER BY ItemCategoryOrder", null);
	}

	/**
	 * ItemCategory has no other columns, so the short update writes every column except the id.
	 */
	private static ContentValues ItemCategoryValues(int name, int image, int order, int type) {
		ContentValues cv = new ContentValues();
		cv.put("ItemCategoryName", name);
		cv.put("ItemCategoryImage", image);
		cv.put("ItemCategoryOrder", order);
		cv.put("ItemCategoryType", type);
		return cv;
	}

	public void InsertItemCategory(int ID, int name, int image, int order, int type) {
		ContentValues cv = ItemCategoryValues(name, image, order, type);
		cv.put("ItemCategoryID", ID);
		db.insert("ItemCategory", null, cv);
	}

	public void UpdateItemCategoryShort(int ID, int name, int image, int order, int type) {
		UpdateByID("ItemCategory", "ItemCategoryID", ID, ItemCategoryValues(name, image, order, type));
	}

	// ---------------------------------------------------------------- Doing

	public Cursor GetDoingFullList() {
		// Inactive doings are returned too; DoingList filters on DoingIsActive.
		return db.rawQuery("SELECT * FROM Doing ORDER BY DoingID", null);
	}

	/**
	 * These are the columns the short update rewrites. DoingDescription, DoingIsActive,
	 * DoingCategoryID, DoingBuyCount and DoingBuyIsSingle stay as stored, so bought counts
	 * survive.
	 */
	private static ContentValues DoingShortValues(int category1, int category2, int category3, int imageID,
			String minimumLevelID, int money, int moneyMulty, int levelScore, int eventID, int musicID, int name, int itemCategoryID) {
		ContentValues cv = new ContentValues();
		cv.put("DoingCategory1", category1);
		cv.put("DoingCategory2", category2);
		cv.put("DoingCategory3", category3);
		cv.put("DoingImageID", imageID);
		cv.put("DoingMinimumLevelID", minimumLevelID);
		cv.put("DoingMoney", money);
		cv.put("DoingMoneyMulty", moneyMulty);
		cv.put("DoingLevelScore", levelScore);
		cv.put("DoingEventID", eventID);
		cv.put("DoingMusicID", musicID);
		cv.put("DoingName", name);
		cv.put("DoingItemCategoryID", itemCategoryID);
		return cv;
	}

	/**
	 * The full row except DoingID. InsertDoing and UpdateDoing both use it, so the two always
	 * write the same columns.
	 */
	private static ContentValues DoingValues(DoingInfo d) {
		ContentValues cv = DoingShortValues(d.getDoingCategory1(), d.getDoingCategory2(), d.getDoingCategory3(),
				d.getDoingImageID(), d.getDoingMinimumLevelID(), d.getDoingMoney(), d.getDoingMoneyMulty(),
				d.getDoingLevelScore(), d.getDoingEventID(), d.getDoingMusicID(), d.getDoingName(), d.getDoingItemCategoryID());
		cv.put("DoingDescription", d.getDoingDescription());
		cv.put("DoingIsActive", d.getDoingIsActive());
		cv.put("DoingCategoryID", d.getDoingCategoryID());
		cv.put("DoingBuyCount", d.getDoingBuyCount());
		cv.put("DoingBuyIsSingle", d.getDoingBuyIsSingle());
		return cv;
	}

	public void InsertDoing(DoingInfo doing) {
		ContentValues cv = DoingValues(doing);
		cv.put("DoingID", doing.getDoingID());
		db.insert("Doing", null, cv);
	}

	public void UpdateDoing(DoingInfo doing) {
		UpdateByID("Doing", "DoingID", doing.getDoingID(), DoingValues(doing));
	}

	public void UpdateDoingShort(int ID, int category1, int category2, int category3, int imageID, String minimumLevelID,
			int money, int moneyMulty, int levelScore, int eventID, int musicID, int name, int itemCategoryID) {
		UpdateByID("Doing", "DoingID", ID, DoingShortValues(category1, category2, category3, imageID, minimumLevelID,
				money, moneyMulty, levelScore, eventID, musicID, name, itemCategoryID));
	}

	// ---------------------------------------------------------------- Level

	public Cursor GetLevelFullList() {
		return db.rawQuery("SELECT * FROM Level ORDER BY LevelID", null);
	}

	public void InsertLevel(int ID, String name, int isCurrent, int nextScore, int imagePath) {
		ContentValues cv = new ContentValues();
		cv.put("LevelID", ID);
		cv.put("LevelName", name);
		cv.put("LevelIsCurrent", isCurrent);
		cv.put("LevelNextScore", nextScore);
		cv.put("LevelImagePath", imagePath);
		db.insert("Level", null, cv);
	}

	public void UpdateLevel(int ID, String name, int isCurrent, int nextScore, int imagePath) {
		ContentValues cv = new ContentValues();
		cv.put("LevelName", name);
		cv.put("LevelIsCurrent", isCurrent);
		cv.put("LevelNextScore", nextScore);
		cv.put("LevelImagePath", imagePath);
		UpdateByID("Level", "LevelID", ID, cv);
	}

	/**
	 * Leaves LevelIsCurrent and LevelNextScore unchanged, so the current level stays as it was.
	 */
	public void UpdateLevelShort(int ID, String name, int imagePath) {
		ContentValues cv = new ContentValues();
		cv.put("LevelName", name);
		cv.put("LevelImagePath", imagePath);
		UpdateByID("Level", "LevelID", ID, cv);
	}

	// ---------------------------------------------------------------- Music, Person, Event, Image

	public Cursor GetMusicFullList() {
		return db.rawQuery("SELECT * FROM Music ORDER BY MusicID", null);
	}

	public void InsertMusic(int ID, int path) {
		ContentValues cv = new ContentValues();
		cv.put("MusicID", ID);
		cv.put("MusicPath", path);
		db.insert("Music", null, cv);
	}

	/**
	 * Deletes every row, since there is no where clause; the same holds for the other Delete
	 * methods below.
	 */
	public void DeleteMusicAll() {
		db.delete("Music", null, null);
	}

	public void DeleteAllImage() {
		db.delete("Image", null, null);
	}

	/** Ordered by PersonLevelID, as PersonList.GetPersonByLevel expects. */
	public Cursor GetPersonFullList() {
		return db.rawQuery("SELECT * FROM Person ORDER BY PersonLevelID", null);
	}

	public void InsertPerson(int ID, int name, int levelID, int imageID) {
		ContentValues cv = new ContentValues();
		cv.put("PersonID", ID);
		cv.put("PersonName", name);
		cv.put("PersonLevelID", levelID);
		cv.put("PersonImageID", imageID);
		db.insert("Person", null, cv);
	}

	public void DeleteAllPerson() {
		db.delete("Person", null, null);
	}

	public Cursor GetEventFullList() {
		return db.rawQuery("SELECT * FROM Event ORDER BY EventID", null);
	}

	public void InsertEvent(int ID, int name, int chance, int musicID, int category1, int category2, int category3, int money) {
		ContentValues cv = new ContentValues();
		cv.put("EventID", ID);
		cv.put("EventName", name);
		cv.put("EventChance", chance);
		cv.put("EventMusicID", musicID);
		cv.put("EventCategory1", category1);
		cv.put("EventCategory2", category2);
		cv.put("EventCategory3", category3);
		cv.put("EventMoney", money);
		db.insert("Event", null, cv);
	}

	public void DeleteAllEvent() {
		db.delete("Event", null, null);
	}

	// ---------------------------------------------------------------- Utility values

	public Cursor GetMoneyTotal() {
		return GetUtility(MONEY_TOTAL);
	}

	public void UpdateMoneyTotal(int value) {
		UpdateUtility(db, MONEY_TOTAL, value);
	}

	public Cursor GetLevelScoreTotal() {
		return GetUtility(LEVEL_SCORE_TOTAL);
	}

	public void UpdateLevelScoreTotal(int value) {
		UpdateUtility(db, LEVEL_SCORE_TOTAL, value);
	}

	public Cursor GetClickTotal() {
		return GetUtility(CLICK_TOTAL);
	}

	public void UpdateClickTotal(int value) {
		UpdateUtility(db, CLICK_TOTAL, value);
	}

	public Cursor GetLastTime() {
		return GetUtility(LAST_TIME);
	}

	/**
	 * The only Utility setter that takes a long. SQLite INTEGER holds 64 bits, so the value is
	 * stored whole.
	 */
	public void UpdateLastTime(long value) {
		UpdateUtility(db, LAST_TIME, value);
	}

	public Cursor GetNeedUpdateDB() {
		return GetUtility(NEED_UPDATE_DB);
	}

	public void UpdateNeedUpdateDB(int value) {
		UpdateUtility(db, NEED_UPDATE_DB, value);
	}

	public Cursor GetUserName() {
		return GetUtility(USER_NAME);
	}

	public void UpdateUserName(int value) {
		UpdateUtility(db, USER_NAME, value);
	}

	public Cursor GetUserCode() {
		return GetUtility(USER_CODE);
	}

	public void UpdateUserCode(int value) {
		UpdateUtility(db, USER_CODE, value);
	}

	public Cursor GetBuyDonat() {
		return GetUtility(BUY_DONAT);
	}

	public void UpdateBuyDonat(int value) {
		UpdateUtility(db, BUY_DONAT, value);
	}
}
