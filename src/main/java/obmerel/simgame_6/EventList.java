/*
 * Reads every Event row into EventInfo objects in EventID order, and writes a single EventInfo
 * back as a new row. The cursor is closed after one pass, and an empty table gives an empty list.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Event rows in EventID order.
 */
public class EventList extends ArrayList<EventInfo> {
	public static EventList GetEventFullList(Context ctx, DataBaseAdapter db){
		EventList _list = new EventList();

		Cursor c = db.GetEventFullList();
		if (c.moveToFirst()) {
			do{
				_list.add(FillEvent(c));
			} while (c.moveToNext());
		}
		c.close();

		return _list;
	}

	/**
	 * Each column is looked up by name, so the column order of SELECT * does not matter.
	 */
	private static EventInfo FillEvent(Cursor c){
		EventInfo _obj = new EventInfo();

		_obj.set_eventID(c.getInt(c.getColumnIndex("EventID")));
		_obj.set_eventName(c.getInt(c.getColumnIndex("EventName")));
		_obj.set_eventChance(c.getInt(c.getColumnIndex("EventChance")));
		_obj.set_eventMusicID(c.getInt(c.getColumnIndex("EventMusicID")));
		_obj.set_eventCategory1(c.getInt(c.getColumnIndex("EventCategory1")));
		_obj.set_eventCategory2(c.getInt(c.getColumnIndex("EventCategory2")));
		_obj.set_eventCategory3(c.getInt(c.getColumnIndex("EventCategory3")));
		_obj.set_eventMoney(c.getInt(c.getColumnIndex("EventMoney")));

		return _obj;
	}

	/**
	 * Inserts the event under its own ID; if that ID already exists, the insert fails.
	 */
	public static void InsertEvent(Context ctx, EventInfo item, DataBaseAdapter db){
		db.InsertEvent(item.get_eventID(), item.get_eventName(), item.get_eventChance(), item.get_eventMusicID(),
				item.get_eventCategory1(), item.get_eventCategory2(), item.get_eventCategory3(), item.get_eventMoney());
	}
}
