/*
 * Plain data holder for one "doing" entry: its name, description, up to three categories, image,
 * money and level values, event, music and buy settings, each with a getter and setter. Its one
 * piece of logic checks whether an ID appears in the comma-separated doingMinimumLevelID list.
 */
package obmerel.simgame_6;

public class DoingInfo 
{
	private int doingID = 0;
	/**
	 * Stored as an int, like CategoryInfo's name.
	 */
	private int doingName = 0; 
	private String doingDescription = "";
	/**
	 * Stored as an int rather than a boolean, as is doingBuyIsSingle.
	 */
	private int doingIsActive = 0;
	private int doingCategory1 = 0; 
	private int doingCategory2 = 0; 
	private int doingCategory3 = 0; 
	private int doingImageID = 0;
	/**
	 * Comma-separated list of IDs read by IsContainDoingIDinMinimumLevel; the empty default means
	 * it contains no IDs.
	 */
	private String doingMinimumLevelID = "";
	private int doingMoney = 0;
	private int doingMoneyMulty = 0;
	private int doingLevelScore = 0;
	private int doingCategoryID = 0;
	private int doingEventID = 0;
	private int doingBuyCount = 0;
	private int doingMusicID = 0;  
	private int doingBuyIsSingle = 0;
	private int doingItemCategoryID = 0;
	
	public int getDoingItemCategoryID() {
		return doingItemCategoryID;
	}
	public void setDoingItemCategoryID(int doingItemCategoryID) {
		this.doingItemCategoryID = doingItemCategoryID;
	}
	
	public int getDoingID() {
		return doingID;
	}
	public void setDoingID(int doingID) {
		this.doingID = doingID;
	}
	
	public int getDoingName() {
		return doingName;
	}
	public void setDoingName(int doingName) {
		this.doingName = doingName;
	}
	
	public String getDoingDescription() {
		return doingDescription;
	}
	public void setDoingDescription(String doingDescription) {
		this.doingDescription = doingDescription;
	}
	
	public int getDoingIsActive() {
		return doingIsActive;
	}
	public void setDoingIsActive(int doingIsActive) {
		this.doingIsActive = doingIsActive;
	}
	
	public int getDoingCategory1() {
		return doingCategory1;
	}
	public void setDoingCategory1(int doingCategory1) {
		this.doingCategory1 = doingCategory1;
	}
	
	public int getDoingCategory2() {
		return doingCategory2;
	}
	public void setDoingCategory2(int doingCategory2) {
		this.doingCategory2 = doingCategory2;
	}	
	
	public int getDoingCategory3() {
		return doingCategory3;
	}
	public void setDoingCategory3(int doingCategory3) {
		this.doingCategory3 = doingCategory3;
	}
	
	public int getDoingImageID() {
		return doingImageID;
	}
	
	public void setDoingImageID(int doingImageID) {
		this.doingImageID = doingImageID;
	}
		
	public String getDoingMinimumLevelID() {
		return doingMinimumLevelID;
	}
	
	/**
	 * Splits on commas and parses each piece as a float before comparing it with the int, so
	 * "3,7.0" matches 7. Float.valueOf trims spaces around a piece, but an empty piece, as in
	 * "3,,7", throws NumberFormatException.
	 */
	public boolean IsContainDoingIDinMinimumLevel(int doingID)
	{
		// The early return matters because splitting "" yields one empty piece, which
		// Float.valueOf rejects.
		if(doingMinimumLevelID.length() > 0)
		{
		String[] strArray = doingMinimumLevelID.split(",");
		for (String str : strArray)
		{
		    float id = Float.valueOf(str);
		    if(id == doingID)
		    	return true;
		}
		return false;
		}
		else
			return false;
	}
	
	public void setDoingMinimumLevelID(String doingMinimumLevelID) {
		this.doingMinimumLevelID = doingMinimumLevelID;
	}
	
	public int getDoingMoney() {
		return doingMoney;
	}
	public void setDoingMoney(int doingMoney) {
		this.doingMoney = doingMoney;
	}
	
	public int getDoingMoneyMulty() {
		return doingMoneyMulty;
	}
	public void setDoingMoneyMulty(int doingMoneyMulty) {
		this.doingMoneyMulty = doingMoneyMulty;
	}
	
	public int getDoingLevelScore() {
		return doingLevelScore;
	}
	public void setDoingLevelScore(int doingLevelScore) {
		this.doingLevelScore = doingLevelScore;
	}
	
	public int getDoingCategoryID() {
		return doingCategoryID;
	}
	
	public void setDoingCategoryID(int doingCategoryID) {
		this.doingCategoryID = doingCategoryID;
	}
	
	public int getDoingEventID() {
		return doingEventID;
	}
	
	public void setDoingEventID(int doingEventID) {
		this.doingEventID = doingEventID;
	}
	
	public int getDoingBuyCount() {
		return doingBuyCount;
	}
	
	public void setDoingBuyCount(int doingBuyCount) {
		this.doingBuyCount = doingBuyCount;
	}
	
	public int getDoingMusicID() {
		return doingMusicID;
	}
	
	public void setDoingMusicID(int doingMusicID) {
		this.doingMusicID = doingMusicID;
	}
	
	public int getDoingBuyIsSingle() {
		return doingBuyIsSingle;
	}
	
	public void setDoingBuyIsSingle(int doingBuyIsSingle) {
		this.doingBuyIsSingle = doingBuyIsSingle;
	}

}
