/*
 * Plain data record with public string fields only and no constructor or checks, so any field left
 * unset stays null.
 */
package com.ixnevia.entities;

public class BidDetailEntity {

	public String TB_ID;
	public String TB_USERID;
	public String BidValue;
	public String BidDate;
	public String TB_PROID;
	public String TB_SENDER_USERID;
	public String TB_TYPE;
	public String fullname;
	public String username;
	public String col_profilename;
	public String fullnameen;
}
