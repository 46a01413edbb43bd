package com.alsavo.modem;

/**
 * A set of plain public fields with no validation, where pass holds the password exactly as
 * assigned.
 */
public class UserConfig {
	public String userId;// 用户ID
	public String username;// 用户账号
	public String pass;// 密码
	public String avatar;// 头像Url
}
