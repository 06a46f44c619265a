package com.sk.klh.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "userinfo")
public class UserInfo {

	/**
	 * The database assigns this key; no accessor reads or sets it here.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;

	@Column(name = "name")
	private String name;

	@Column(name = "pwd")
	private String pwd;

	@Column(name = "remember")
	private int remember;

	/**
	 * The name can be set but not read back through this class.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getRemember() {
		return remember;
	}

	public void setRemember(int remember) {
		this.remember = remember;
	}
}
