/*
 * Holds text values in public fields with no checks; every field defaults to null.
 */
package com.ixnevia.entities;

public class HomeAdEntity {

	public String TB_ID;
	public String TB_IMG;
	public String TB_IMG_BIG;
	public String TB_TYPE;
	public String TB_URL;
	public String BIG_IMG_URL;
	public String SMALL_IMG_URL;
	public String TB_COUNTRY;

}
