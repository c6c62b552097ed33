/*
 * Loads level rows from the database adapter into an in-memory list and answers lookups on it by
 * ID, by numeric name or by the current flag. The score helpers take a level's start score from
 * the level whose ID is one lower, so a level runs from that value up to its own next-score.
 * Changes go back through the adapter: SetNextLevel moves the current flag to the next number and
 * SetZeroLevel puts it back on ID 1, and both reset every category. Lookups scan the list in order
 * and take the first match.
 */
package obmerel.simgame_6;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class LevelList extends ArrayList<LevelInfo> {
	/**
	 * Adds rows in cursor order and closes the cursor; an empty result gives an empty list.
	 */
	public static LevelList GetLevelFullList(Context ctx, DataBaseAdapter db){
		LevelList _list = new LevelList();

    	Cursor c = db.GetLevelFullList();
    	if (c.moveToFirst()) {
    		do{
    			_list.add(FillLevel(c));
    		} while (c.moveToNext());
    	}
    	c.close();		

		return _list;
	}
	
	/**
	 * Reads the current cursor row by column name, so the caller must have moved the cursor onto a
	 * valid row.
	 */
	private static LevelInfo FillLevel(Cursor c){
		LevelInfo _obj = new LevelInfo();

		_obj.setLevelID(c.getInt(c.getColumnIndex("LevelID")));
		_obj.setLevelName(c.getString(c.getColumnIndex("LevelName")));
		_obj.setLevelIsCurrent(c.getInt(c.getColumnIndex("LevelIsCurrent")));
		_obj.setLevelNextScore(c.getInt(c.getColumnIndex("LevelNextScore")));
		_obj.setLevelImagePath(c.getInt(c.getColumnIndex("LevelImagePath")));
		
		
		
		return _obj;		
	}

	/**
	 * Returns null when no level has this ID.
	 */
	public static LevelInfo GetLevelByID(int ID, LevelList _list){
		LevelInfo _obj = null;
		
		for (LevelInfo cc:_list){
			if (cc.getLevelID()==ID){
				_obj = cc;
				break;
			}
		}
		
		return _obj;
	}
	
	/**
	 * Returns the next-score of the level with ID one lower, or 0 when there is no such level or
	 * ID is absent. For example, with level 2 at next-score 100, ID 3 starts at 100, while ID 1
	 * starts at 0.
	 */
	public static int GetLevelStartScoreByID(int ID, LevelList _list){
		int _score = 0;
		
		for (LevelInfo cc:_list){
			if (cc.getLevelID()==ID){
				// the start score is the finish score of the previous level
				for (LevelInfo dd:_list) {if (cc.getLevelID()==dd.getLevelID()+1){return dd.getLevelNextScore();}}
			}
		}
		
		return _score;
	}

	/**
	 * Gives the width of the level's score range. With a previous next-score of 100 and this
	 * level's 250, the result is 150. It is 0 when ID is absent.
	 */
	public static int GetLevelFinishScoreByIDForProgressBar(int ID, LevelList _list){
		int _score = 0;
		
		for (LevelInfo cc:_list){
			if (cc.getLevelID()==ID){
				_score = cc.getLevelNextScore() - GetLevelStartScoreByID(ID, _list);
				break;
			}
		}
		
		return _score;
	}	

	/**
	 * Gives progress inside the level. With total 180 and start 100, the result is 80. It can be
	 * negative if the total is below the start.
	 */
	public static int GetLevelCurrentScoreByID(int ID, LevelList _list, int totalScore){
		int _score = 0;
		
		for (LevelInfo cc:_list){
			if (cc.getLevelID()==ID){
				_score = totalScore - GetLevelStartScoreByID(ID, _list);
				break;
			}
		}
		
		return _score;
	}	
	
	/**
	 * Parses every name it reaches as an integer, so a non-numeric name throws
	 * NumberFormatException.
	 */
	public static LevelInfo GetLevelByNumber(int number, LevelList _list){
		LevelInfo _obj = null;
		
		for (LevelInfo cc:_list){
			if (Integer.parseInt(cc.getLevelName())==number){
				_obj = cc;
				break;
			}
		}
		
		return _obj;
	}	
	
	public static void InsertLevel(Context ctx, LevelInfo lev, DataBaseAdapter db){
		db.InsertLevel(lev.getLevelID(), lev.getLevelName(), lev.getLevelIsCurrent(), lev.getLevelNextScore(), lev.getLevelImagePath());
	}
	
	/**
	 * Opens and closes its own adapter, unlike the overloads below, which use the caller's open
	 * adapter.
	 */
	public static void UpdateLevel(Context ctx, LevelInfo lev){
    	DataBaseAdapter db = new DataBaseAdapter(ctx);
    	db.Open();

    	db.UpdateLevel(lev.getLevelID(), lev.getLevelName(), lev.getLevelIsCurrent(), lev.getLevelNextScore(), lev.getLevelImagePath());
    	
    	db.Close();
	}	
	
	public static void UpdateLevel(Context ctx, LevelInfo lev, DataBaseAdapter db){
    	db.UpdateLevel(lev.getLevelID(), lev.getLevelName(), lev.getLevelIsCurrent(), lev.getLevelNextScore(), lev.getLevelImagePath());
	}	
	
	/**
	 * Writes only the ID, name and image path, leaving the current flag and next-score as they are
	 * in the database.
	 */
	public static void UpdateLevelShort(Context ctx, LevelInfo lev, DataBaseAdapter db){
    	db.UpdateLevelShort(lev.getLevelID(), lev.getLevelName(), lev.getLevelImagePath());
	}	
	
	/**
	 * Falls back to the first element when no level is flagged, and throws on an empty list.
	 */
	public static LevelInfo GetLevelCurrent(LevelList _list){
		LevelInfo _obj = _list.get(0);
		
		for (LevelInfo cc:_list){
			if (cc.getLevelIsCurrent()>0){
				_obj = cc;
				break;
			}
		}
		
		return _obj;
	}

	/**
	 * Moves the current flag to the level whose name is one higher. Every category is reset to
	 * value 80 and last-dead click 0. Does nothing if no level is current, or if the current one
	 * is the highest.
	 */
	public static void SetNextLevel(Context ctx, LevelList _levelList, CategoryList _categoryList, DataBaseAdapter db){
		// The old flag is cleared and saved before the next level is flagged, and the loop breaks
		// after the first current level, so only one level stays current.
		int levNumber = 1;

		for (LevelInfo lev:_levelList){
			if (lev.getLevelIsCurrent()>0){
				levNumber = Integer.parseInt(lev.getLevelName());
				if (GetLevelByNumber(levNumber + 1, _levelList) == null) break;
				lev.setLevelIsCurrent(0);
				UpdateLevel(ctx, lev, db);
				
				lev = GetLevelByNumber(levNumber + 1, _levelList);
				lev.setLevelIsCurrent(1);
				UpdateLevel(ctx, lev, db);

				for (CategoryInfo cat:_categoryList){
					cat.setCategoryValue(80);
					cat.setCategoryClickLastDead(0);
					CategoryList.UpdateCategory(ctx, cat, db);
				}
				break;
			}
		}

	}	
	
	/**
	 * Matches on ID, not on name, and returns "-" when no level has ID currentLevelID + 1.
	 */
	public static String GetNextLevel(int currentLevelID, LevelList _list){
		String lLev = "-";

		for (LevelInfo lev:_list){
			if (lev.getLevelID()-1==currentLevelID){
				lLev = lev.getLevelName();
				break;
			}
		}
		
		return lLev;
	}
	
	/**
	 * Flags level ID 1 and clears every other level, saving each one. It then resets the
	 * categories the same way SetNextLevel does.
	 */
	public static void SetZeroLevel(Context ctx, LevelList _levelList, CategoryList _categoryList, DataBaseAdapter db){

		for (LevelInfo lev:_levelList){
				if (lev.getLevelID()==1){
					lev.setLevelIsCurrent(1);
				} else {
					lev.setLevelIsCurrent(0);
				}
				UpdateLevel(ctx, lev, db);
		}
		
		for (CategoryInfo cat:_categoryList){
			cat.setCategoryValue(80);
			cat.setCategoryClickLastDead(0);
			CategoryList.UpdateCategory(ctx, cat, db);
		}		

	}		
}
