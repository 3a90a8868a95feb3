/*
 * Plain holder of one topic's text fields; it has no behaviour, and other code fills and reads the
 * public fields directly.
 */
package com.ixnevia.entities;

/**
 * One topic in a sub-category list. TB_FAV and TB_COMMENT_COUNT are counts kept as text. All
 * fields start null.
 */
public class Topics2Entity {

	public String id;
	public String ProductNamear;
	public String TB_FAV;
	public String TB_COMMENT_COUNT;
	public String col_profilename;
	public String TB_CAT_SUB_ID;
	public String OwnerID;
	public String Pro_visits;
	public String RecordType;
	public String Address;
	public String comp_logo;

}
