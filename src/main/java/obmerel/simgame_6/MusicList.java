/*
 * Reads music rows from the adapter into a list and offers lookup by ID and insertion through the
 * adapter.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class MusicList extends ArrayList<MusicInfo> {
	/**
	 * Adds rows in cursor order and closes the cursor; an empty result gives an empty list.
	 */
	public static MusicList GetMusicFullList(Context ctx, DataBaseAdapter db){
		MusicList _list = new MusicList();

    	Cursor c = db.GetMusicFullList();
    	if (c.moveToFirst()) {
    		do{
    			_list.add(FillMusic(c));
    		} while (c.moveToNext());
    	}
    	c.close();		

		return _list;
	}
	
	private static MusicInfo FillMusic(Cursor c){
		MusicInfo _obj = new MusicInfo();

		_obj.setMusicID(c.getInt(c.getColumnIndex("MusicID")));
		_obj.setMusicPath(c.getInt(c.getColumnIndex("MusicPath")));
		
		return _obj;		
	}

	/**
	 * Returns the first entry with this ID, or null if there is none.
	 */
	public static MusicInfo GetMusicByID(int ID, MusicList _list){
		MusicInfo _obj = null;
		
		for (MusicInfo cc:_list){
			if (cc.getMusicID()==ID){
				_obj = cc;
				break;
			}
		}
		
		return _obj;
	}
	
	public static void InsertMusic(Context ctx, MusicInfo mus, DataBaseAdapter db){
		db.InsertMusic(mus.getMusicID(), mus.getMusicPath());
	}
	
}
