/*
 * Holds one goods category as an integer id, a photo URL string and a name. The values are set all
 * at once through the three-argument constructor or one at a time through the setters.
 */
package com.app.code.vo;

@SuppressWarnings("unused")
public class GoodsCategory  {
	private Integer categoryId;
	private String categoryPhotoUrl;
	private String categoryName;

	public GoodsCategory() {
	}
	
	/**
	 * Assigns the arguments as given without any check, so a null id or null strings are kept; the
	 * no-argument form leaves all three null.
	 */
	public GoodsCategory(Integer categoryId, String categoryPhotoUrl,
			String categoryName) {
		super();
		this.categoryId = categoryId;
		this.categoryPhotoUrl = categoryPhotoUrl;
		this.categoryName = categoryName;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryPhotoUrl() {
		return categoryPhotoUrl;
	}

	public void setCategoryPhotoUrl(String categoryPhotoUrl) {
		this.categoryPhotoUrl = categoryPhotoUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
