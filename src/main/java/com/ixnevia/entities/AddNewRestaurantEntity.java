/*
 * Holds one record as public string fields with no methods or checks. Every value, numeric or
 * flag-like ones included, is kept as text and stays null until a caller assigns it, so callers
 * parse and validate it themselves.
 */
package com.ixnevia.entities;

public class AddNewRestaurantEntity {

	public String id;
	public String OwnerID;
	public String TB_CAT_SUB_ID;
	public String ProductNamear;
	public String ProductDescar;
	public String Model;
	public String productprice;
	public String startdate;
	public String Ads_Phone;
	public String EndDate;
	public String insertDate;
	public String IsBid;
	public String TB_BID_PRICE;
	public String LastPrice;
	public String LastOwnerID;
	public String Pro_visits;
	public String IsActive;
	public String TB_SET_HOME2;
	public String IsApproved;
	public String PageType;
	public String IsSold;
	public String TB_CITYID;
	public String TB_COUNTRYID;
	public String RecordType;
	public String TB_COMMENT_ALLOW;

}
