/*
 * Text-only record with public fields and no behavior. Callers read and write the fields directly,
 * parse numbers and flags themselves, and find every field null at first.
 */
package com.ixnevia.entities;

public class BrowseSearchEntity {

	public String Productid;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_SUB_ID;
	public String ProductNamear;
	public String IsBid;
	public String TB_FAV;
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
	public String TB_USER_TYPE;

}
