/*
 * Public string fields only, no behavior; all start null.
 */
package com.ixnevia.entities;

public class GetHowEntity {

	public String TB_ID;
	public String TB_IMG;
	public String TB_ORDER;

}
