/*
 * Account-style record kept as public string fields with no methods. Nothing here checks or hides
 * any field, and each starts null.
 */
package com.ixnevia.entities;

public class ForgetPasswordEntity {

	public String id;
	public String username;
	public String pass;
	public String email;
	public String countryid;
	public String col_profilename;
	public String type;
	public String UserLogo;
	public String GUDID;
	public String DEVICETOKEN;
	public String IsActive;
	public String IsAdmin;
	public String StartDate;
	public String EndDate;
	public String IsFree;

}
