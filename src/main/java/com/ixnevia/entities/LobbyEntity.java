/*
 * Mutable record of public string fields with no constructor or checks; values are text and unset
 * ones are null.
 */
package com.ixnevia.entities;

public class LobbyEntity {

	public String TB_ID;
	public String TB_USERID;
	public String fullname;
	public String TB_SENDER_USERID;
	public String comp_logo;
	public String photo;
	public String TB_TITLE;
	public String TB_TITLE2;
	public String TB_DATE;
	public String TB_TYPE;
	public String TB_STATUS;
	public String TB_FOLLOW_ID;
	public String TB_PROID;

}
