/*
 * Record of public string fields with no logic or constructor; dates and ids are plain text, and
 * unset fields remain null.
 */
package com.ixnevia.entities;

public class ProductCommentEntity {

	public String TB_ID;
	public String TB_SENDER_USERID;
	public String ProductID;
	public String InsertDate;
	public String CommentTitle;
	public String UserID;
	public String TB_TYPE;
	public String TB_STATUS;
	public String fullname;
	public String fullnameen;
	public String username;
	public String col_profilename;

}
