/*
 * Plain holder for one ItemCategory row, plus the ItemCategoryDoingIDSelected value that the query
 * computes. ItemCategoryList fills it from GetItemCategoryFullList and sends the table fields back
 * for inserts and updates.
 */
package obmerel.simgame_6;

/**
 * One item category of the shop. Name and image are resource ids; DoingIDSelected is the bought
 * single-purchase doing drawn on the character, 0 when none.
 */
public class ItemCategoryInfo {
	private int itemCategoryID = 0;
	private int itemCategoryName = 0;
	private int itemCategoryImage = 0;
	/**
	 * The sort key: GetItemCategoryFullList orders by this field, not by ID.
	 */
	private int itemCategoryOrder = 0;
	private int itemCategoryType = 0;
	/**
	 * Not a table column. It comes from the subquery in GetItemCategoryFullList, and the insert
	 * and update helpers never write it back.
	 */
	private int itemCategoryDoingIDSelected = 0;

	public int getItemCategoryID() {
		return itemCategoryID;
	}
	public void setItemCategoryID(int itemCategoryID) {
		this.itemCategoryID = itemCategoryID;
	}

	public int getItemCategoryName() {
		return itemCategoryName;
	}
	public void setItemCategoryName(int itemCategoryName) {
		this.itemCategoryName = itemCategoryName;
	}

	public int getItemCategoryImage() {
		return itemCategoryImage;
	}
	public void setItemCategoryImage(int itemCategoryImage) {
		this.itemCategoryImage = itemCategoryImage;
	}

	public int getItemCategoryOrder() {
		return itemCategoryOrder;
	}
	public void setItemCategoryOrder(int itemCategoryOrder) {
		this.itemCategoryOrder = itemCategoryOrder;
	}

	public int getItemCategoryType() {
		return itemCategoryType;
	}
	public void setItemCategoryType(int itemCategoryType) {
		this.itemCategoryType = itemCategoryType;
	}

	public int getItemCategoryDoingIDSelected() {
		return itemCategoryDoingIDSelected;
	}
	public void setItemCategoryDoingIDSelected(int itemCategoryDoingIDSelected) {
		this.itemCategoryDoingIDSelected = itemCategoryDoingIDSelected;
	}
}
