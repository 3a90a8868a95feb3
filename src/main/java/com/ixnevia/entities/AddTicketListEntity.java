/*
 * Mutable record of public string fields; it has no logic, and every field starts null.
 */
package com.ixnevia.entities;

public class AddTicketListEntity {

	public String TB_ID;
	public String TB_OWNER_ID;
	public String TB_PRO_ID;
	public String TB_NAME;
	public String TB_DESC;	
	public String TB_TIMING;
	public String imgurl;
	public String TB_ACTIVE_DOC;
}
