/*
 * Plain holder of one category row's three text fields, with no behaviour.
 */
package com.ixnevia.entities;

/**
 * One topic category row. TB_ID is used as the sub-category id of the topics under it. All fields
 * start null.
 */
public class TopicsEntity {

	public String TB_ID;
	public String TB_NAME;
	public String TB_ACTIVE;

}
