/*
 * Central list of server addresses. Every API constant is an absolute https URL on one host under
 * the /a/ path, and the last constant points to an http help page instead. These are compile-time
 * constants, so callers get them inlined, and a change needs those callers rebuilt.
 */
package com.brirovo.zkwx.util;

/**
 * 服务器地址定义
 */
public class ServerUrl {
	/**
	 * The host and the /a/ prefix are repeated in each literal, so moving servers means editing
	 * every line.
	 */
	public static final String login = "https://api.course-portal.example/a/login";//登录接口
	public static final String reg = "https://api.course-portal.example/a/reg";//注册接口

	public static final String sendmsg = "https://api.course-portal.example/a/sendmsg";//发送验证码接口
	/**
	 * Each API field name equals its path segment after /a/; only agreement breaks this pattern.
	 */
	public static final String getPhone="https://api.course-portal.example/a/getPhone";
	
	public static final String forgetpwd="https://api.course-portal.example/a/forgetpwd";//找回密码
	
	public static final String upatepwd="https://api.course-portal.example/a/upatepwd";//修改密码
	
	public static final String coursecategory="https://api.course-portal.example/a/coursecategory";//项目列表	
	public static final String courseList="https://api.course-portal.example/a/courseList";//课程列表	
	public static final String coursedetails="https://api.course-portal.example/a/coursedetails";//课程详情	
	public static final String course_comment="https://api.course-portal.example/a/course_comment";//课程评价
	public static final String recommend="https://api.course-portal.example/a/recommend";//推荐课程
	
	public static final String mycourse="https://api.course-portal.example/a/mycourse";//我的已上架课程（学生）
	public static final String search="https://api.course-portal.example/a/search";//搜索课程
	
	public static final String addStudentRecordlog="https://api.course-portal.example/a/addStudentRecordlog";
	
	public static final String addask="https://api.course-portal.example/a/addask";//提问
	
	public static final String getask="https://api.course-portal.example/a/getask";//查看我的问题
	
	public static final String getnews="https://api.course-portal.example/a/getnews";//查看消息通知
	
	/**
	 * 获取用户笔记列表
	 */
	public static final String getnotebook = "https://api.course-portal.example/a/getnotebook";
	
	/**
	 * The notebook group splits listing, reading a single note and each kind of edit into separate
	 * endpoints.
	 */
	public static final String editnotebook = "https://api.course-portal.example/a/editnotebook";// 修改用户笔记
	public static final String deletenotebook = "https://api.course-portal.example/a/deletenotebook";// 删除用户笔记
	public static final String addnotebook = "https://api.course-portal.example/a/addnotebook";// 新增用户笔记
	public static final String getnote = "https://api.course-portal.example/a/getnote";// 获取笔记信息		
	public static final String setrecordstatus="https://api.course-portal.example/a/setrecordstatus";// 设置学习状态
	
	public static final String mycourseplan="https://api.course-portal.example/a/mycourseplan";//我的课程学习计划（学生）
	
	/**
	 * getaboutus and getterms are API endpoints, while the terms shown as a web page use the
	 * separate agreement URL below.
	 */
	public static final String getaboutus="https://api.course-portal.example/a/getaboutus";//关于我们
	
	public static final String getterms="https://api.course-portal.example/a/getterms";//服务条款
	
	public static final String pay="https://api.course-portal.example/a/pay";//购买课程
	
	//服务条款页面
	public static final String agreement="http://course-portal.example/Help/detail/id/18.html";
}
