/*
 * Plain public string fields with no checks; all start as null.
 */
package com.ixnevia.entities;

public class DoctorsEntity {

	public String TB_ID;
	public String TB_PRO_ID;
	public String TB_NAME;
	public String TB_DESC;
	public String imgurl;
	public String TB_PHOTO;
	public String TB_TIMING;

}
