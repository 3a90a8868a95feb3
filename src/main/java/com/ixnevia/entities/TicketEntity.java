/*
 * Text-only record with public fields and no checks; dates and prices are strings, and any
 * unassigned field is null.
 */
package com.ixnevia.entities;

public class TicketEntity {

	public String TB_ID;
	public String TB_OWNERID;
	public String TB_NAME;
	public String TB_DESC;
	public String TB_DETAIL;
	public String TO_PLACE;
	public String TB_START_DATE;
	public String TB_RETURN_DATE;
	public String TB_PRICE;
	public String TB_ACTIVE;
	public String col_profilename;

}
