/*
 * Public string fields with nothing beyond an empty constructor. Unlike the car variant it does
 * not implement Serializable, so it cannot be put into a Bundle as a Serializable extra.
 */
package com.ixnevia.entities;

public class BrowseRestaurantEntity {

	public String pid;
	public String productid;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_NAME;
	public String TB_CAT_SUB_ID;
	public String ProductNamear;
	public String rest_desc;
	public String rest_price;
	public String IsBid;
	public String IsSold;
	public String Address;
	public String Pro_visits;
	public String ProductDescar;
	public String PageType;
	public String IsApproved;
	public String TB_COMMENT_ALLOW;
	public String RecordType;
	public String id;
	public String OwnerID;
	public String Model;
	public String imgurl;
	public String videolink;
	public String TB_BID_PRICE;
	public String LastPrice;
	public String productprice;
	public String Ads_Phone;
	public String TB_CAT_ID;
	public String TB_USER_TYPE;

	/**
	 * Does nothing, so every field stays null until set.
	 */
	public BrowseRestaurantEntity() {

	}
}
