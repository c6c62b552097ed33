/*
 * Loads Doing rows from DataBaseAdapter into DoingInfo objects and answers questions about an
 * already loaded list. It can find a doing by ID, filter by category or item category, and tell
 * whether a doing still needs other doings bought first. GetDoingFullList reads the cursor once
 * and closes it. The lookups and filters never touch the database, so a list must be reloaded to
 * see later writes. The Insert and Update helpers pass straight through to the adapter.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Doing rows (jobs, meals, fun and shop items) in DoingID order, with static helpers.
 */
public class DoingList extends ArrayList<DoingInfo> {
	/**
	 * With all set every doing is listed; otherwise only active ones (DoingIsActive > 0).
	 */
	public static DoingList GetDoingFullList(Context ctx, DataBaseAdapter db, boolean all){
		DoingList _list = new DoingList();

		// The query returns rows in DoingID order, and the list keeps that order.
		Cursor c = db.GetDoingFullList();
		// moveToFirst is false on an empty table, which gives an empty list.
		if (c.moveToFirst()) {
			do{
				DoingInfo _obj = FillDoing(c);
				if (all || _obj.getDoingIsActive() > 0)
					_list.add(_obj);
			} while (c.moveToNext());
		}
		c.close();

		return _list;
	}

	public static DoingList GetDoingFullList(Context ctx, DataBaseAdapter db){
		return GetDoingFullList(ctx, db, false);
	}

	private static DoingInfo FillDoing(Cursor c){
		DoingInfo _obj = new DoingInfo();

		// Each column is looked up by name, so the column order of SELECT * does not matter.
		_obj.setDoingID(c.getInt(c.getColumnIndex("DoingID")));
		_obj.setDoingName(c.getInt(c.getColumnIndex("DoingName")));
		_obj.setDoingDescription(c.getString(c.getColumnIndex("DoingDescription")));
		_obj.setDoingIsActive(c.getInt(c.getColumnIndex("DoingIsActive")));
		_obj.setDoingCategory1(c.getInt(c.getColumnIndex("DoingCategory1")));
		_obj.setDoingCategory2(c.getInt(c.getColumnIndex("DoingCategory2")));
		_obj.setDoingCategory3(c.getInt(c.getColumnIndex("DoingCategory3")));
		_obj.setDoingImageID(c.getInt(c.getColumnIndex("DoingImageID")));
		_obj.setDoingMinimumLevelID(c.getString(c.getColumnIndex("DoingMinimumLevelID")));
		_obj.setDoingMoney(c.getInt(c.getColumnIndex("DoingMoney")));
		_obj.setDoingMoneyMulty(c.getInt(c.getColumnIndex("DoingMoneyMulty")));
		_obj.setDoingLevelScore(c.getInt(c.getColumnIndex("DoingLevelScore")));
		_obj.setDoingCategoryID(c.getInt(c.getColumnIndex("DoingCategoryID")));
		_obj.setDoingEventID(c.getInt(c.getColumnIndex("DoingEventID")));
		_obj.setDoingBuyCount(c.getInt(c.getColumnIndex("DoingBuyCount")));
		_obj.setDoingMusicID(c.getInt(c.getColumnIndex("DoingMusicID")));
		_obj.setDoingBuyIsSingle(c.getInt(c.getColumnIndex("DoingBuyIsSingle")));
		_obj.setDoingItemCategoryID(c.getInt(c.getColumnIndex("DoingItemCategoryID")));

		return _obj;
	}

	/**
	 * Returns null when no doing has that ID.
	 */
	public static DoingInfo GetDoingByID(int ID, DoingList _list){
		// A linear scan where the first match wins. For a list loaded from the database at most
		// one doing matches, since DoingID is the primary key.
		for (DoingInfo cc:_list){
			if (cc.getDoingID()==ID)
				return cc;
		}
		return null;
	}

	/**
	 * Returns a new list and leaves the input unchanged. A category with no doings gives an empty
	 * list.
	 */
	public static DoingList GetDoingListByCtegoryID(int CategoryID, DoingList _list){
		DoingList _cList = new DoingList();
		for (DoingInfo cc:_list){
			if (cc.getDoingCategoryID()==CategoryID)
				_cList.add(cc);
		}
		return _cList;
	}

	public static DoingList GetDoingListByItemCategoryID(int ItemCategoryID, DoingList _list){
		DoingList _cList = new DoingList();
		for (DoingInfo cc:_list){
			if (cc.getDoingItemCategoryID()==ItemCategoryID)
				_cList.add(cc);
		}
		return _cList;
	}

	/**
	 * True when the doing asks (in DoingMinimumLevelID) for a doing of the list that is not bought.
	 */
	public static boolean NeedBuyForJob(DoingInfo doing, DoingList _list){
		for (DoingInfo cc:_list){
			if (IsNeededNotBought(doing, cc))
				return true;
		}
		return false;
	}

	private static boolean IsNeededNotBought(DoingInfo doing, DoingInfo needed){
		// A doing counts as bought once its DoingBuyCount is not 0.
		return doing.IsContainDoingIDinMinimumLevel(needed.getDoingID()) && needed.getDoingBuyCount()==0;
	}

	/**
	 * The message for NeedBuyForJob: the need_buy heading and a line "item category: doing" for
	 * every doing still to buy.
	 */
	public static String GetDoingListForBuyForJob(Context ctx, DoingInfo doing, DoingList _list, ItemCategoryList _itemCategoryList){
		// Example: a job requires two unbought doings. The message is the heading followed by two
		// lines. Each line gets the name prefix of every item category whose ID matches the
		// doing's, or no prefix if none matches.
		StringBuilder str = new StringBuilder(ctx.getString(R.string.need_buy));
		for (DoingInfo cc:_list){
			if (IsNeededNotBought(doing, cc)){
				str.append("\n");
				for (ItemCategoryInfo item:_itemCategoryList){
					if (item.getItemCategoryID()==cc.getDoingItemCategoryID())
						str.append(ctx.getString(item.getItemCategoryName())).append(": ");
				}
				str.append(ctx.getString(cc.getDoingName()));
			}
		}
		return str.toString();
	}

	public static void InsertDoing(Context ctx, DoingInfo doing, DataBaseAdapter db){
		db.InsertDoing(doing);
	}

	public static void UpdateDoing(Context ctx, DoingInfo doing, DataBaseAdapter db){
		db.UpdateDoing(doing);
	}

	public static void UpdateDoingShort(Context ctx, int ID, int category1, int category2, int category3, int imageID,
			String minimumLevelID, int money, int moneyMulty, int levelScore, int eventID, int musicID, int name,
			int itemCategoryID, DataBaseAdapter db){
		db.UpdateDoingShort(ID, category1, category2, category3, imageID, minimumLevelID, money, moneyMulty, levelScore,
				eventID, musicID, name, itemCategoryID);
	}
}
