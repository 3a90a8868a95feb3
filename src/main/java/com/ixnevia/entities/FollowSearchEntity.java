/*
 * Plain record of public string fields; unset ones are null.
 */
package com.ixnevia.entities;

public class FollowSearchEntity {

	public String TB_ID;
	public String TB_SUB_CAT_ID;
	public String TB_MAINID;
	public String TB_NAME;
	public String TB_OWNERID;

}
