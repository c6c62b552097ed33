/*
 * Plain holder for one Event row. EventList.FillEvent fills it from a cursor and
 * EventList.InsertEvent reads it back. Every field starts at 0, so an unset field writes 0 to its
 * column.
 */
package obmerel.simgame_6;

/**
 * One event row: its name (a string resource id), chance, sound and the amounts it gives.
 */
public class EventInfo {
	/**
	 * The primary key of the row. InsertEvent passes it as given, so it must not already be in the
	 * table.
	 */
	private int _eventID = 0;
	private int _eventName = 0;
	/**
	 * Stored as the raw integer from EventChance; this class does not interpret it.
	 */
	private int _eventChance = 0;
	private int _eventMusicID = 0;
	private int _eventCategory1 = 0;
	private int _eventCategory2 = 0;
	private int _eventCategory3 = 0;
	private int _eventMoney = 0;

	public int get_eventID() {
		return _eventID;
	}
	public void set_eventID(int _eventID) {
		this._eventID = _eventID;
	}

	public int get_eventName() {
		return _eventName;
	}
	public void set_eventName(int _eventName) {
		this._eventName = _eventName;
	}

	public int get_eventChance() {
		return _eventChance;
	}
	public void set_eventChance(int _eventChance) {
		this._eventChance = _eventChance;
	}

	public int get_eventMusicID() {
		return _eventMusicID;
	}
	public void set_eventMusicID(int _eventMusicID) {
		this._eventMusicID = _eventMusicID;
	}

	public int get_eventCategory1() {
		return _eventCategory1;
	}
	public void set_eventCategory1(int _eventCategory1) {
		this._eventCategory1 = _eventCategory1;
	}

	public int get_eventCategory2() {
		return _eventCategory2;
	}
	public void set_eventCategory2(int _eventCategory2) {
		this._eventCategory2 = _eventCategory2;
	}

	public int get_eventCategory3() {
		return _eventCategory3;
	}
	public void set_eventCategory3(int _eventCategory3) {
		this._eventCategory3 = _eventCategory3;
	}

	public int get_eventMoney() {
		return _eventMoney;
	}
	public void set_eventMoney(int _eventMoney) {
		this._eventMoney = _eventMoney;
	}
}
