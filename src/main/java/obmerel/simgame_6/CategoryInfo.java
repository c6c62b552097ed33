/*
 * Plain data holder for one category row: CategoryList fills it from the database and passes it
 * back for inserts and updates.
 */
package obmerel.simgame_6;

public class CategoryInfo
{
	/**
	 * A new object carries these defaults, 0 or the empty string, until each field is set.
	 */
	private int categoryID = 0;
    /**
     * Stored as an int, unlike the description; CategoryList copies it straight from the
     * CategoryName column.
     */
    private int categoryName = 0;
    private String categoryDescription = "";
    private int categoryImageID = 0;
    private int categoryValue = 0;
    private int categoryClickFree = 0;
    private int categoryClickLastDead = 0;
       
    public int getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	
	public int getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(int categoryName) {
		this.categoryName = categoryName;
	}
	
	public String getCategoryDescription() {
		return categoryDescription;
	}
	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}
	
	public int getCategoryImageID() {
		return categoryImageID;
	}
	public void setCategoryImageID(int categoryImageID) {
		this.categoryImageID = categoryImageID;
	}
	
	public int getCategoryValue() {
		return categoryValue;
	}
	public void setCategoryValue(int categoryValue) {
		this.categoryValue = categoryValue;
	}
	
	public int getCategoryClickFree() {
		return categoryClickFree;
	}
	public void setCategoryClickFree(int categoryClickFree) {
		this.categoryClickFree = categoryClickFree;
	}
	
	public int getCategoryClickLastDead() {
		return categoryClickLastDead;
	}
	public void setCategoryClickLastDead(int categoryClickLastDead) {
		this.categoryClickLastDead = categoryClickLastDead;
	}
	    
}
