/*
 * Record of public string fields with no methods; every value, including ids, prices and flags, is
 * text. It is not Serializable, and its fields begin as null until the code that fills it assigns
 * them.
 */
package com.ixnevia.entities;

public class BrowseTicketEntity {

	public String productid;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_NAME;
	public String TB_CAT_SUB_ID;
	public String TB_USER_TYPE;
	public String TB_COUNTRYID;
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
	public String tb_type;

}
