/*
 * Public string fields with an empty constructor that sets nothing, so all start null.
 */
package com.ixnevia.entities;

public class SubCategoriesEntity {

	public String id;
	public String MainID;
	public String NameEn;
	public String NameAr;
	public String TB_TYPE;
	public String grouporder;
	public String IsActive;

	public SubCategoriesEntity() {

	}
}
