/*
 * Reads person rows from the adapter into a list and finds a person by ID or by level. Level
 * lookup treats the list as sorted by level threshold in ascending order.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class PersonList extends ArrayList<PersonInfo> {
	public static PersonList GetPersonFullList(Context ctx, DataBaseAdapter db){
		PersonList _list = new PersonList();

    	Cursor c = db.GetPersonFullList();
    	if (c.moveToFirst()) {
    		do{
    			_list.add(FillPerson(c));
    		} while (c.moveToNext());
    	}
    	c.close();		

		return _list;
	}
	
	private static PersonInfo FillPerson(Cursor c){
		PersonInfo _obj = new PersonInfo();

		_obj.setPersonID(c.getInt(c.getColumnIndex("PersonID")));
		_obj.setPersonName(c.getInt(c.getColumnIndex("PersonName")));
		_obj.setPersonLevelID(c.getInt(c.getColumnIndex("PersonLevelID")));		
		_obj.setPersonImageID(c.getInt(c.getColumnIndex("PersonImageID")));

		return _obj;		
	}

	/**
	 * Returns null when no person has this ID.
	 */
	public static PersonInfo GetPersonByID(int ID, PersonList _list){
		PersonInfo _obj = null;
		
		for (PersonInfo per:_list){
			if (per.getPersonID()==ID){
				_obj = per;
				break;
			}
		}
		
		return _obj;
	}	

	/**
	 * Picks the entry whose threshold is at most levelID and whose successor's threshold is
	 * greater. The last entry has no upper bound. With thresholds 1, 5 and 10: level 7 gives the
	 * second entry, 12 gives the third, and 0 gives null.
	 */
	public static PersonInfo GetPersonByLevel(int levelID, PersonList _list){
		PersonInfo _obj = null;
		
		for (int i=0; i<_list.size(); i++){
			if (i>=_list.size()-1){
				if (levelID>=_list.get(i).getPersonLevelID()) {
					_obj = _list.get(i); 
					break;
				}
			} else {
				if (levelID>=_list.get(i).getPersonLevelID() && levelID<_list.get(i+1).getPersonLevelID()) {
					_obj = _list.get(i); 
					break;
				}
			}
		}
		return _obj;
	}	
	
	public static void InsertPerson(Context ctx, PersonInfo per, DataBaseAdapter db){
		db.InsertPerson(per.getPersonID(), per.getPersonName(), per.getPersonLevelID(), per.getPersonImageID());
	}
	
}
