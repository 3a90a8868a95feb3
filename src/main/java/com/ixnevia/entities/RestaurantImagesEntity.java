/*
 * Plain public string fields; unset values are null.
 */
package com.ixnevia.entities;

public class RestaurantImagesEntity {

	public String id;
	public String imgurl;
	public String rest_desc;
	public String rest_price;
}
