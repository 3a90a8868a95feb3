/*
 * Record of public string fields with no logic; fields not assigned by the caller remain null.
 */
package com.ixnevia.entities;

public class FriendListEntity {

	public String TB_ID;
	public String fullname;
	public String comp_logo;
	public String TB_USERID;
	public String TB_PROID;
	public String TB_SENDER_USERID;
	public String TB_TYPE;
	public String TB_TITLE;
	public String TB_DATE;
	public String TB_STATUS;

}
