/*
 * Plain data record of public string fields; it has no behavior, and each field is null until
 * something assigns it.
 */
package com.ixnevia.entities;

public class IADS_OWNERIDEntity {

	public String TB_ID;
	public String TB_IMG;
	public String TB_TYPE;
	public String TB_IMG_BIG;
	public String TB_OWNERID;
	public String TB_USER_TYPE;
	public String TB_WEB_PHONE;
	public String TB_URL;
	public String SMALL_IMG_URL;
	public String BIG_IMG_URL;
	public String TB_POSITION;

}
