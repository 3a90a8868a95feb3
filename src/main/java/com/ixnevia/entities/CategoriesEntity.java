/*
 * Public string fields plus an empty constructor; all values start null.
 */
package com.ixnevia.entities;

public class CategoriesEntity {

	public String id;
	public String cat_nameEn;
	public String cat_nameAr;
	public String isActive;
	public String cat_order;

	public CategoriesEntity() {

	}
}
