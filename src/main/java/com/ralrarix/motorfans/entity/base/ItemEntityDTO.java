/*
 * Feed item fields mapped by Gson from the JSON names in the annotations, with a copy constructor
 * for building one item from another. ItemEntity extends it and overrides getSubject and
 * getSubjectOrContent, while getContent here returns content directly.
 */
package com.ralrarix.motorfans.entity.base;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

import java.util.List;

public class ItemEntityDTO {
	@SerializedName("content") public String content;
	@SerializedName("dateline") public long dateline;
	@SerializedName("digest") @Digest.DigestType public int digest;
	@SerializedName("favcnt") public int favcnt;
	@SerializedName("id") public int id;
	/**
	 * The field name jumpType differs from the JSON key jumpLink; Gson matches on the annotation,
	 * so renaming the field does not change parsing.
	 */
	@SerializedName("jumpLink") public String jumpType;//跳转类型
	@SerializedName("latitude") public String latitude;
	@SerializedName("location") public String location;
	@SerializedName("longitude") public String longitude;
	@SerializedName("praise") public int praise;
	@SerializedName("praisecnt") public int praisecnt;
	@SerializedName("relatedid") public String relatedid;
	@SerializedName("replycnt") public int replycnt;
	@SerializedName("subject") public String subject;
	@SerializedName("type") public String type;
	@SerializedName("videoFlag") public int videoFlag;
	@SerializedName("viewcnt") public int viewcnt;
	@SerializedName("img") public List<ImageEntity> img;
	@SerializedName("userInfo") public AuthorEntity userInfo;
	@SerializedName("duration") public String duration;//播放时长
	@SerializedName("imageCount") public String imageCount;//图片的数量
	/**
	 * With no annotation, Gson maps searchKey only from a JSON key of that exact field name.
	 */
	public String searchKey;

	public ItemEntityDTO() {}

	/**
	 * Shallow copy: the img list and userInfo object are shared with the source, searchKey is not
	 * copied, and a null entity throws NullPointerException.
	 */
	public ItemEntityDTO(ItemEntityDTO entity) {
		this.content = entity.content;
		this.dateline = entity.dateline;
		this.digest = entity.digest;
		this.favcnt = entity.favcnt;
		this.id = entity.id;
		this.jumpType = entity.jumpType;
		this.latitude = entity.latitude;
		this.location = entity.location;
		this.longitude = entity.longitude;
		this.praise = entity.praise;
		this.praisecnt = entity.praisecnt;
		this.relatedid = entity.relatedid;
		this.replycnt = entity.replycnt;
		this.subject = entity.subject;
		this.type = entity.type;
		this.videoFlag = entity.videoFlag;
		this.viewcnt = entity.viewcnt;
		this.img = entity.img;
		this.userInfo = entity.userInfo;
		this.duration = entity.duration;
		this.imageCount = entity.imageCount;
	}

	public CharSequence getSubject() {
		return null;
	}

	public CharSequence getContent() {
		return content;
	}

	public CharSequence getSubjectOrContent() {
		return null;
	}
}
