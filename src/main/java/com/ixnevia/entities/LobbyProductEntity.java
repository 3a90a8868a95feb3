/*
 * Holds one record as public string fields and no methods. All values, including prices and flags,
 * are kept as text, start null, and are parsed by whoever reads them; the class is not
 * Serializable.
 */
package com.ixnevia.entities;

public class LobbyProductEntity {

	public String Productid;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_SUB_ID;
	public String ProductNamear;
	public String ProductDescar;
	public String productprice;
	public String LastPrice;
	public String Model;
	public String IsSold;
	public String Pro_visits;
	public String PageType;
	public String TB_COMMENT_ALLOW;
	public String Ads_Phone;
	public String Address;
	public String OwnerID;
	public String IsApproved;
	public String IsBid;
	public String RecordType;
	public String id;
	public String imgurl;
	public String videolink;
	public String TB_USER_TYPE;
	public String TB_BID_PRICE;

}
