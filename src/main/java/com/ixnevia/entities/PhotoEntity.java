/*
 * Public string fields with no behavior; each starts null.
 */
package com.ixnevia.entities;

public class PhotoEntity {

	public String id;
	public String photo;
	public String imgurl;
	public String videolink;

}
