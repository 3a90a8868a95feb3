/*
 * Public string fields with no logic; every field starts null until assigned.
 */
package com.ixnevia.entities;

public class LiveEntity {

	public String TB_ID;
	public String TB_USERID;
	public String fullname;
	public String phone;
	public String mobile;
	public String Address;
	public String col_profilename;
	public String UserLogo;
	public String TB_LATI;
	public String TB_LONGI;
	public String TB_STATUS;

}
