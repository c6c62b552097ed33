/*
 * Holds one person row: ID, an int name value, the level threshold from which the person applies,
 * and an image ID, all defaulting to 0.
 */
package obmerel.simgame_6;

public class PersonInfo {
	private int personID = 0;
	private int personName = 0;
	private int personLevelID = 0;
	private int personImageID = 0;
	
	public int getPersonID() {
		return personID;
	}

	public void setPersonID(int personID) {
		this.personID = personID;
	}	
	
	public int getPersonName() {
		return personName;
	}

	public void setPersonName(int personName) {
		this.personName = personName;
	}	
	
	public int getPersonLevelID() {
		return personLevelID;
	}

	public void setPersonLevelID(int personLevelID) {
		this.personLevelID = personLevelID;
	}
	
	public int getPersonImageID() {
		return personImageID;
	}

	public void setPersonImageID(int personImageID) {
		this.personImageID = personImageID;
	}
}
