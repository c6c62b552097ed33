/*
 * Plain holder for one Level row. Its fields default to 0 and an empty name until they are set.
 */
package obmerel.simgame_6;

/**
 * One level row. The name is the level number as text; the current level has LevelIsCurrent > 0.
 */
public class LevelInfo {
	private int levelID = 0;
	private String levelName = "";
	/**
	 * Holds the raw integer; any non-zero value marks the current level.
	 */
	private int levelIsCurrent = 0;
	private int levelNextScore = 0;
	private int levelImagePath = 0;

	public int getLevelID() {
		return levelID;
	}
	public void setLevelID(int levelID) {
		this.levelID = levelID;
	}

	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public int getLevelIsCurrent() {
		return levelIsCurrent;
	}
	public void setLevelIsCurrent(int levelIsCurrent) {
		this.levelIsCurrent = levelIsCurrent;
	}

	public int getLevelNextScore() {
		return levelNextScore;
	}
	public void setLevelNextScore(int levelNextScore) {
		this.levelNextScore = levelNextScore;
	}

	public int getLevelImagePath() {
		return levelImagePath;
	}
	public void setLevelImagePath(int levelImagePath) {
		this.levelImagePath = levelImagePath;
	}
}
