package com.sk.klh.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 生日提醒
@Table(name = "birthday")
public class Birthday {

	/**
	 * The database assigns this key when the row is saved; there is no setter.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;

	@Column(name = "attentionId")
	private String attentionId;

	@Column(name = "name")
	private String name;

	@Column(name = "time")
	private String time;

	@Column(name = "content")
	private String content;

	public int getId() {
		return id;
	}

	/**
	 * The accessor names differ in case from the field, but the column stays "attentionId".
	 */
	public String getAttentionid() {
		return attentionId;
	}

	public void setAttentionid(String attentionId) {
		this.attentionId = attentionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
