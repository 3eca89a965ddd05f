package com.brirovo.zkwx.util;

/**
 * 静态变量类
 */

public class StaticUtilTool {

	/**
	 * 我的笔记列表
	 */
	public static String TABLE_NAME_NOTES = "MY_NOTE";
	
	/**
	 * phpsessid
	 */
	public static String SIGN_INDEX = "PHPSESSID";
	
	/**
	 * sign
	 */
	public static String SIGN_PARAMETER = "sign";
	

}
