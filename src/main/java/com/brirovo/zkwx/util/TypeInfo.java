/*
 * Mutable holder filled field by field from several kinds of server data: a project entry with its
 * subject list, a course's details, and a course list entry. Every field starts null and is read
 * and written through plain getters and setters, except rating, teacher and progress, which have
 * none in this class. Lists and maps are stored and returned as the same objects, so a caller who
 * edits a returned list changes this instance.
 */
package com.brirovo.zkwx.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数据实体类
 * 
 */
public class TypeInfo {
	
	/**
	 * The project id is a string like every other scalar field here, so assigning it does no
	 * numeric check.
	 */
	private String projectname;// 项目名称
	private String projectid; // 项目ID
	private String projectpicurl; // 图片地址
	/**
	 * Each element is a string-to-string map, kept as given; its keys are not checked here.
	 */
	private ArrayList<Map<String, String>> subjects;
	
	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectpicurl() {
		return projectpicurl;
	}

	public void setProjectpicurl(String projectpicurl) {
		this.projectpicurl = projectpicurl;
	}

	public ArrayList<Map<String, String>> getSubjects() {
		return subjects;
	}

	public void setSubjects(ArrayList<Map<String, String>> subjects) {
		this.subjects = subjects;
	}

	// 课程详情

	private String coursedetails_courseintro;
	/**
	 * Course detail fields share the coursedetails_ prefix. Nothing ties them to the courseList_
	 * fields, so one instance can hold both sets at once.
	 */
	private String coursedetails_vid;
	private ArrayList<Map<String, String>> coursedetails_lessons;
	private String coursedetails_coursename;
	private String coursedetails_courseid;
	private String coursedetails_teachers;
	/**
	 * Prices are kept as strings and never parsed, so any numeric comparison or formatting is left
	 * to whoever reads them.
	 */
	private String coursedetails_oldprice;
	private String coursedetails_newprice;
	
	private String coursedetails_crowd;// 适合人群
	private String coursedetails_target;// 课程目标
	private String coursedetails_image;// 课程介绍图片链接

	/**
	 * Setters accept any value, null included, and overwrite the field without validation.
	 */
	public String getCoursedetails_coursename() {
		return coursedetails_coursename;
	}

	public void setCoursedetails_coursename(String coursedetails_coursename) {
		this.coursedetails_coursename = coursedetails_coursename;
	}

	public String getCoursedetails_courseid() {
		return coursedetails_courseid;
	}

	public void setCoursedetails_courseid(String coursedetails_courseid) {
		this.coursedetails_courseid = coursedetails_courseid;
	}

	public String getCoursedetails_teachers() {
		return coursedetails_teachers;
	}

	public void setCoursedetails_teachers(String coursedetails_teachers) {
		this.coursedetails_teachers = coursedetails_teachers;
	}

	public String getCoursedetails_oldprice() {
		return coursedetails_oldprice;
	}

	public void setCoursedetails_oldprice(String coursedetails_oldprice) {
		this.coursedetails_oldprice = coursedetails_oldprice;
	}

	public String getCoursedetails_newprice() {
		return coursedetails_newprice;
	}

	public void setCoursedetails_newprice(String coursedetails_newprice) {
		this.coursedetails_newprice = coursedetails_newprice;
	}

	public String getCoursedetails_target() {
		return coursedetails_target;
	}

	public void setCoursedetails_target(String coursedetails_target) {
		this.coursedetails_target = coursedetails_target;
	}

	public String getCoursedetails_courseintro() {
		return coursedetails_courseintro;
	}

	public void setCoursedetails_courseintro(String coursedetails_courseintro) {
		this.coursedetails_courseintro = coursedetails_courseintro;
	}

	public String getCoursedetails_vid() {
		return coursedetails_vid;
	}

	public void setCoursedetails_vid(String coursedetails_vid) {
		this.coursedetails_vid = coursedetails_vid;
	}

	public ArrayList<Map<String, String>> getCoursedetails_lessons() {
		return coursedetails_lessons;
	}

	public void setCoursedetails_lessons(ArrayList<Map<String, String>> coursedetails_lessons) {
		this.coursedetails_lessons = coursedetails_lessons;
	}

	/**
	 * getImage and setImage work on the image field declared in the course list section, not on
	 * coursedetails_image or courseList_image.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	// 课程列表信息

	private String courseList_coursename;
	private String courseList_courseid;
	private String courseList_image;
	private String courseList_coursedesc;
	/**
	 * courseList_pric sits beside courseList_oldprice and courseList_newprice. The class keeps all
	 * three separately and derives none from another.
	 */
	private String courseList_pric;
	private String courseList_classtype;
	/**
	 * Teacher data for a list entry is a map, unlike the single strings teacher and
	 * coursedetails_teachers.
	 */
	private Map<String, String> courseList_teacher;
	private String courseList_isplay;// 是否报名
	private String courseList_oldprice;
	private String courseList_newprice;
	private String image;// 课程介绍图片链接
	private String teacher;// 教老师信息
	private String progress;

	public String getCourseList_coursename() {
		return courseList_coursename;
	}

	public void setCourseList_coursename(String courseList_coursename) {
		this.courseList_coursename = courseList_coursename;
	}

	public String getCourseList_courseid() {
		return courseList_courseid;
	}

	public void setCourseList_courseid(String courseList_courseid) {
		this.courseList_courseid = courseList_courseid;
	}

	public String getCourseList_image() {
		return courseList_image;
	}

	public void setCourseList_image(String courseList_image) {
		this.courseList_image = courseList_image;
	}

	public String getCourseList_coursedesc() {
		return courseList_coursedesc;
	}

	public void setCourseList_coursedesc(String courseList_coursedesc) {
		this.courseList_coursedesc = courseList_coursedesc;
	}

	public String getCourseList_pric() {
		return courseList_pric;
	}

	public void setCourseList_pric(String courseList_pric) {
		this.courseList_pric = courseList_pric;
	}

	public String getCourseList_classtype() {
		return courseList_classtype;
	}

	public void setCourseList_classtype(String courseList_classtype) {
		this.courseList_classtype = courseList_classtype;
	}

	public Map<String, String> getCourseList_teacher() {
		return courseList_teacher;
	}

	public void setCourseList_teacher(Map<String, String> courseList_teacher) {
		this.courseList_teacher = courseList_teacher;
	}

	public String getCourseList_isplay() {
		return courseList_isplay;
	}

	public void setCourseList_isplay(String courseList_isplay) {
		this.courseList_isplay = courseList_isplay;
	}

	public String getCourseList_oldprice() {
		return courseList_oldprice;
	}

	public void setCourseList_oldprice(String courseList_oldprice) {
		this.courseList_oldprice = courseList_oldprice;
	}

	public String getCourseList_newprice() {
		return courseList_newprice;
	}

	public void setCourseList_newprice(String courseList_newprice) {
		this.courseList_newprice = courseList_newprice;
	}

	/**
	 * The accessors for coursedetails_crowd and coursedetails_image come after the course list
	 * section but belong to the course detail fields above.
	 */
	public String getCoursedetails_crowd() {
		return coursedetails_crowd;
	}

	public void setCoursedetails_crowd(String coursedetails_crowd) {
		this.coursedetails_crowd = coursedetails_crowd;
	}

	public String getCoursedetails_image() {
		return coursedetails_image;
	}

	public void setCoursedetails_image(String coursedetails_image) {
		this.coursedetails_image = coursedetails_image;
	}

	/**
	 * Declared last, after all accessors, and held as a string like the other display values.
	 */
	private String rating;// 星级

}
