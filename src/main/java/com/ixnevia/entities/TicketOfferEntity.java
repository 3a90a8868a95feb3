/*
 * Public string fields with no behavior; all default to null.
 */
package com.ixnevia.entities;

public class TicketOfferEntity {

	public String TB_ID;
	public String TB_NAME;
	public String TB_DESC;
	public String TB_OWNER_ID;
	public String TB_PHOTO;
	public String imgurl;
	public String col_profilename;

}
