/*
 * Record with public string fields and no constructor or logic. Each value is text and starts
 * null, so readers must check for null and parse numbers or flags themselves. It is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.ixnevia.entities;

public class HomepageEntity {
	public String id;
	public String Productid;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_ID;
	public String TB_CAT_SUB_ID;
	public String ProductNameEn;
	public String ProductNamear;
	public String productprice;
	public String LastPrice;
	public String ProductDetailsEn;
	public String ProductDetailsAr;
	public String ProductDescEn;
	public String ProductDescar;
	public String Model;
	public String OwnerID;
	public String Address;
	public String Ads_Phone;
	public String Pro_visits;
	public String PageType;
	public String TB_COMMENT_ALLOW;
	public String IsSold;
	public String IsBid;
	public String RecordType;
	public String TB_FAV;
	public String imgurl;
	public String videolink;
	public String TB_USER_TYPE;
	public String TB_COUNTRYID;
	public String TB_BID_PRICE;
	public String TB_CITYID;
	public String IsApproved;
	public String A;
}
