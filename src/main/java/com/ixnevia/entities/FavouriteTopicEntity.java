/*
 * Public string fields with no behavior or constructor. Each value is stored as text and is null
 * until assigned, so readers must handle null and do their own parsing of numeric or flag values.
 */
package com.ixnevia.entities;

public class FavouriteTopicEntity {

	public String id1;
	public String comp_logo;
	public String col_profilename;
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
	public String id;

}
