/*
 * Holds account data as public strings. Unlike the other records, its constructor gives every
 * field a value, so none is null after construction.
 */
package com.ixnevia.entities;

public class LoginEntity {
	public String id;
	public String username;
	public String pass;
	public String fullname;
	public String type;
	public String UserLogo;
	public String email;
	public String mobile;
	public String countryid;
	public String CityID;
	public String phone;
	public String Address;
	public String col_profilename;
	public String StartDate;
	public String EndDate;
	public String nameEn;
	public String NameAr;
	public String Price;
	public String NMonth;
	public String NAds;
	public String NIMAGES;
	public String IsActive;

	/**
	 * Setting each field to the empty string lets callers use length() or equals() on any field
	 * without a null check, even before real data is assigned.
	 */
	public LoginEntity() {
		id = "";
		username = "";
		pass = "";
		fullname = "";
		type = "";
		UserLogo = "";
		email = "";
		mobile = "";
		countryid = "";
		CityID = "";
		phone = "";
		Address = "";
		col_profilename = "";
		StartDate = "";
		EndDate = "";
		nameEn = "";
		NameAr = "";
		Price = "";
		NMonth = "";
		NAds = "";
		NIMAGES = "";
		IsActive = "";
	}
}
