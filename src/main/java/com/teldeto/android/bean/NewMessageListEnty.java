/*
 * Holds one latest-message row: toId, body, name, image, a count num and a long time.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

/**
 * Description: [最新消息]
 */
public class NewMessageListEnty implements Serializable{

	public int  toId;
	public String  body,name,image;
	public int num;
	public long time;


}
