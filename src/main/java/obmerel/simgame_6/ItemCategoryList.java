/*
 * Turns the adapter's item-category cursor into ItemCategoryInfo objects, and sends single items
 * back as inserts or short updates. The list follows the query's ItemCategoryOrder, and each item
 * carries the selected doing id that the query computes.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Item categories in ItemCategoryOrder: the shop's strip and the character's layers follow it.
 */
public class ItemCategoryList extends ArrayList<ItemCategoryInfo> {
	public static ItemCategoryList GetItemCategoryFullList(Context ctx, DataBaseAdapter db){
		ItemCategoryList _list = new ItemCategoryList();

		Cursor c = db.GetItemCategoryFullList();
		if (c.moveToFirst()) {
			do{
				_list.add(FillItemCategory(c));
			} while (c.moveToNext());
		}
		c.close();

		return _list;
	}

	private static ItemCategoryInfo FillItemCategory(Cursor c){
		ItemCategoryInfo _obj = new ItemCategoryInfo();

		_obj.setItemCategoryID(c.getInt(c.getColumnIndex("ItemCategoryID")));
		_obj.setItemCategoryName(c.getInt(c.getColumnIndex("ItemCategoryName")));
		_obj.setItemCategoryImage(c.getInt(c.getColumnIndex("ItemCategoryImage")));
		_obj.setItemCategoryOrder(c.getInt(c.getColumnIndex("ItemCategoryOrder")));
		_obj.setItemCategoryType(c.getInt(c.getColumnIndex("ItemCategoryType")));
		// This column exists only in the result of GetItemCategoryFullList. On any other cursor,
		// getColumnIndex would return -1.
		_obj.setItemCategoryDoingIDSelected(c.getInt(c.getColumnIndex("ItemCategoryDoingIDSelected")));

		return _obj;
	}

	/**
	 * Inserts under the item's own ID. The selected doing id is never written.
	 */
	public static void InsertItemCategory(Context ctx, ItemCategoryInfo item, DataBaseAdapter db){
		db.InsertItemCategory(item.getItemCategoryID(), item.getItemCategoryName(), item.getItemCategoryImage(),
				item.getItemCategoryOrder(), item.getItemCategoryType());
	}

	public static void UpdateItemCategoryShort(Context ctx, ItemCategoryInfo item, DataBaseAdapter db){
		db.UpdateItemCategoryShort(item.getItemCategoryID(), item.getItemCategoryName(), item.getItemCategoryImage(),
				item.getItemCategoryOrder(), item.getItemCategoryType());
	}
}
