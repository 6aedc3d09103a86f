/*
 * Serializable form data for a post or a reply. It holds topic, model and reply ids, coordinates
 * and address as strings, text, photo URLs, a type with its type-specific relatedid or link, and
 * mid.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class PubMomentsEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	public int tid;//话题id 
	public int pid;
	public int fid;//相关车型id
	public String lat;//纬度
	public String lon;//经度
	public String address;//地址
	public int realityid;     //回复动态id，不传就是新发布的动态
	public String replyUser;  //回复谁的动态，没有就不传
	
	public String content;//正文内容
	public List<String> photoUrls;//图片地址
	
	public int type;//类型 
	public String typeStr;
	public int position;
	public int relatedid;//type=4时,相关游记id
	public String link;//type=5时,链接json格式
	public String carShortTopic;//短话题

	public int mid;
	public String imgOriginal;
}
