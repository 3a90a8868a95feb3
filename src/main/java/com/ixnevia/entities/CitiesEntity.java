/*
 * Public string fields only, no logic; unset values are null.
 */
package com.ixnevia.entities;

public class CitiesEntity {

	public String id;
	public String CountryID;
	public String NameEn;
	public String NameAr;
	public String TB_ACTIVE;

}
