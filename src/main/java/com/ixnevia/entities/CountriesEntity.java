/*
 * Text record with public fields and no behavior; each starts null.
 */
package com.ixnevia.entities;

public class CountriesEntity {

	public String id;
	public String NameEn;
	public String NameAr;
	public String RegionID;
	public String fld_flag;
	public String currency;
	public String fld_isActive;

}
