/*
 * Serializable holder for the values of one insert request: public string fields plus an image
 * array, so the whole object can pass through Java serialization.
 */
package com.ixnevia.entities;

import java.io.Serializable;

public class InsertProductCarEntity implements Serializable {


	private static final long serialVersionUID = 1L;
	public String loginid;
	public String recordtype;
	public String pageType;
	public String name;
	public String description;
	public String Ads_Phone;
	public String Productprice;
	public String isBid;
	
	public String[] imageData;
	public String model;
	public String countryid;
	public String cityid;
	public String TB_COMMENT_ALLOW;
	public String screen;
	public String language;
	public String subci;
	public String defaultimage;


	public InsertProductCarEntity() {
		// Always allocates exactly four slots, each null until filled; any index outside 0 to 3
		// throws ArrayIndexOutOfBoundsException.
		imageData = new String[4];
	}
}
