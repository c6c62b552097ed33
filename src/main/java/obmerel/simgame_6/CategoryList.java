/*
 * An ArrayList of CategoryInfo with static helpers to load every category, find one by ID, and
 * insert or update one. Each write helper comes in two forms: one opens and closes its own
 * DataBaseAdapter, the other uses an adapter the caller already has open, so a batch can share one
 * connection.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class CategoryList extends ArrayList<CategoryInfo>
{
	/**
	 * ctx is not used here, and db must already be open. An empty result gives an empty list, and
	 * the cursor is closed either way.
	 */
	public static CategoryList GetCategoryFullList(Context ctx, DataBaseAdapter db)
	{
		CategoryList _list = new CategoryList();
		Cursor c = db.GetCategoryFullList();		

		if (c.moveToFirst()) 
		{
            do 
            {
            	_list.add(FillCategory(c));
            }
            while (c.moveToNext());
         }
		c.close();
		
		return _list;
	}
	
	/**
	 * Reads the current cursor row by column name, so the order of columns in the query does not
	 * matter.
	 */
	private static CategoryInfo FillCategory(Cursor c)
	{
		CategoryInfo _obj = new CategoryInfo();
		_obj.setCategoryID(c.getInt(c.getColumnIndex("CategoryID")));
		_obj.setCategoryName(c.getInt(c.getColumnIndex("CategoryName")));
		_obj.setCategoryDescription(c.getString(c.getColumnIndex("CategoryDescription")));
		_obj.setCategoryImageID(c.getInt(c.getColumnIndex("CategoryImageID")));
		_obj.setCategoryValue(c.getInt(c.getColumnIndex("CategoryValue")));
		_obj.setCategoryClickFree(c.getInt(c.getColumnIndex("CategoryClickFree")));
		_obj.setCategoryClickLastDead(c.getInt(c.getColumnIndex("CategoryClickLastDead")));
		return _obj;
	}
	
	/**
	 * Linear search returning the first match, or null when no category has that ID.
	 */
	public static CategoryInfo GetCategoryByID(int ID, CategoryList _list)
	{
		for(CategoryInfo info : _list)
		{
			if(info.getCategoryID() == ID)
				return info;
		}
		return null;
	}
	
	public static void InsertCategory(Context ctx, CategoryInfo cat)
	{
		DataBaseAdapter db = new DataBaseAdapter(ctx);
		db.Open();
		db.InsertCategory(cat.getCategoryID(), cat.getCategoryName(), cat.getCategoryDescription(), 
				cat.getCategoryImageID(), cat.getCategoryValue(), cat.getCategoryClickFree(), cat.getCategoryClickLastDead());
		db.Close();		
	}
	
	public static void InsertCategory(Context ctx, CategoryInfo cat, DataBaseAdapter db)
	{
		db.InsertCategory(cat.getCategoryID(), cat.getCategoryName(), cat.getCategoryDescription(), 
				cat.getCategoryImageID(), cat.getCategoryValue(), cat.getCategoryClickFree(), cat.getCategoryClickLastDead());		
	}
	
	public static void UpdateCategory(Context ctx, CategoryInfo cat)
	{
		DataBaseAdapter db = new DataBaseAdapter(ctx);
		db.Open();
		db.UpdateCategory(cat.getCategoryID(), cat.getCategoryName(), cat.getCategoryDescription(), 
				cat.getCategoryImageID(), cat.getCategoryValue(), cat.getCategoryClickFree(), cat.getCategoryClickLastDead());
		db.Close();		
	}
	
	public static void UpdateCategory(Context ctx, CategoryInfo cat, DataBaseAdapter db)
	{
		db.UpdateCategory(cat.getCategoryID(), cat.getCategoryName(), cat.getCategoryDescription(), 
				cat.getCategoryImageID(), cat.getCategoryValue(), cat.getCategoryClickFree(), cat.getCategoryClickLastDead());
	}
	
	/**
	 * Passes only ID, name, description and image ID, leaving value and the two click fields out
	 * of the call.
	 */
	public static void UpdateCategoryShort(Context ctx, CategoryInfo cat, DataBaseAdapter db)
	{
		db.UpdateCategoryShort(cat.getCategoryID(), cat.getCategoryName(), cat.getCategoryDescription(), cat.getCategoryImageID());
	}
}
