/*
 * Public string fields with no behavior; values of every kind are kept as text and default to
 * null.
 */
package com.ixnevia.entities;

public class BranchesEntity {

	public String TB_ID;
	public String TB_COUNTRYID;
	public String TB_CITYID;
	public String TB_OWNERID;
	public String TB_NAMEAR;
	public String TB_ADD;
	public String TB_PHONE;
	public String TB_ACTIVE;
	public String TB_LONG;
	public String TB_LATI;

}
