/*
 * Holds one record as public string fields with no methods. Every value, price and flag fields
 * included, is text, so callers must parse it and handle null for any field the filling code left
 * unassigned. It is not Serializable.
 */
package com.ixnevia.entities;

public class FavouriteProductEntity {

	public String Productid;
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
	public String TB_FAV;
	public String id;
	public String imgurl;
	public String videolink;
	public String TB_USER_TYPE;

}
