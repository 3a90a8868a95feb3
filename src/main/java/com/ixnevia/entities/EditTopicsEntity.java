/*
 * Mutable record of public string fields with no constructor or logic; any field not assigned
 * stays null.
 */
package com.ixnevia.entities;

public class EditTopicsEntity {

	public String id;
	public String OwnerID;
	public String Address;
	public String comp_logo;
	public String col_profilename;
	public String TB_CAT_SUB_ID;
	public String ProductNamear;
	public String ProductDescar;
	public String IsApproved;
	public String RecordType;

}
