/*
 * Mutable record of public string fields with no methods; each field is null until assigned.
 */
package com.ixnevia.entities;

public class SearchTopicsNameEntity {

	public String id;
	public String TB_CAT_SUB_ID;
	public String OwnerID;
	public String ProductNamear;
	public String ProductDescar;
	public String comp_logo;
	public String col_profilename;
	public String Address;
	public String RecordType;
	public String Pro_visits;
}
