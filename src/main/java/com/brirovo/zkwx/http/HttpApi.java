/*
 * Gathers the app's server requests and its locally saved state behind one shared instance. Each
 * request method builds an HttpClientUtil aimed at a fixed endpoint, adds form fields, and starts
 * it with asyncConnect, so the result reaches the caller later through the supplied
 * NetClientCallback rather than as a return value. Requests made for a user take the sign from
 * CookieStorage and the user id from default SharedPreferences, both created by setmCon, which
 * must run before any preference or cookie method. Login fields, flags and the server time live in
 * those preferences, while the download folders are built from appPath, which setPath fills in.
 */
package com.brirovo.zkwx.http;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.brirovo.zkwx.util.CookieStorage;
import com.brirovo.zkwx.util.MyReceiver;
import com.brirovo.zkwx.util.ObjStorage;
import com.brirovo.zkwx.util.StaticUtilTool;

import java.io.File;

public class HttpApi {
	/**
	 * Forum ids as compile-time int constants, so callers can also use them as switch labels.
	 */
	public static final int CLASS_FORUM_ID = 153;
	public static final int GET_JOB_FORUM_ID = 47;
	public static final int LIFE_FORUM_ID = 45;
	public static final int SECURITY_FORUM_ID = 61;

	/**
	 * Result and request codes shared with callers; several values coincide (REGISTER_SUCCESS,
	 * LOGIN_SUCCESS and REQUEST_INT_LEIXING are all 100), so a handler must tell them apart by
	 * which request it made, not by the number alone.
	 */
	public static final int KECHENG_TIWEN = 501;
	public static final int MYKECHENG_TIWEN_NULL = 500;
	public static final int MY_KECHENG_YOUYIWEN = 1011;
	public static final int MY_KECHENG_ZHONGYAO = 1010;
	public static final int POST_CONTENT_SIZE_MIN = 6;
	public static final int PULLREFRESH_NULL = 601;

	/**
	 * The two values getTabClassjianjiePage accepts as its index argument, where they choose
	 * between the public course details and the user's own course plan.
	 */
	public static final String RESULT_KECHENG = "RESULT_KECHENG";
	public static final String RESULT_MYKECHENG = "RESULT_MYKECHENG";
	public static final String STYLE = "styleid=12";

	/**
	 * TO_IJKVIDEO_TWO is also the starting value of MyXiaZai.
	 */
	public static final int TO_IJKVIDEO_ONE = 301;
	public static final int TO_IJKVIDEO_TWO = 302;
	public static final int TO_IJKVIDEO_THREE = 303;

	//成功和失败
	public static final int REGISTER_SUCCESS = 100;//注册成功
	public static final int REGISTER_SUCCESS_FAILS = 101;
	public static final int REGISTER_SUCCESS_ERROR = 102;

	public static final int LOGIN_SUCCESS = 100;//登录成功
	public static final int LOGIN_FAIL_LESS_THAN_FIVE = 1;//登录失败，输错次数小于五次
	public static final int LOGIN_FAIL_MORE_THAN_FIVE = 2;//登录失败，输错次数大于五次
	
	public static final int PERSONALDATA_REQUES = 1001;//请求个人资料

	/**
	 * 根目录路径定义
	 */
	public static final String PATH = "/";

	/**
	 * Created on first use and then shared, so every caller sees the same token, preference
	 * handles, paths and flags.
	 */
	private static HttpApi mInstance = null;

	/**
	 * Starts as "guest" and only changes through setToken with a non-null value.
	 */
	private String mToken = "guest";
	/**
	 * Both stay null until setmCon receives a non-null Context; the cookie store is built on an
	 * ObjStorage wrapping the same preferences object the user fields use.
	 */
	private CookieStorage mCookieStorage = null;// COOKIE仓库
	private SharedPreferences mPreferences = null;// xml文件的存储地

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HttpApi getInstance() {
		if (mInstance == null) {
			mInstance = new HttpApi();
		}
		return mInstance;
	}
	
	/**
	 * A null Context is ignored and leaves any earlier preferences and cookie store in place;
	 * calling again with a Context replaces the cookie store with a new one over the default
	 * preferences.
	 */
	public void setmCon(Context con) {
		if(con!=null){
			mPreferences = PreferenceManager.getDefaultSharedPreferences(con);// 获取Preferences对象
			mCookieStorage = new CookieStorage(new ObjStorage(mPreferences));
		}
	}
	
	/*
	 * 创建文件夹
	 */
	private File appPath = null;  //应用程序的目录
	
	public static final int 
	REQUEST_INT_LEIXING = 100,
	REQUEST_INT_BIANJIBIJI = 110
			;
	/**
	 * Preference key under which setWifi and getWifi keep the Wi-Fi flag.
	 */
	public static final String 
	SET_WIFI_MARK = "SET_WIFI_MARK"
			;

	/**
	 * Returned by getVideoName until setVideoName replaces it; held only in memory, never written
	 * to preferences.
	 */
	String videoName = "示例网校视频";
	/**
	 * Sets appPath only when external storage is mounted; otherwise appPath keeps its earlier
	 * value, which is null on a fresh instance. mkdir creates just the last folder, which suffices
	 * because the external storage root already exists.
	 */
	public void setPath(){
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)  ) {
			appPath = new File(Environment.getExternalStorageDirectory().getPath()
					+ File.separator 
					+ "mobileschool");
			if(!appPath.exists())
				appPath.mkdir();
		}
	}
	/**
	 * Held in memory only; starts at TO_IJKVIDEO_TWO (302) and setMyXiaZai replaces it as given,
	 * with no range check.
	 */
	private int MyXiaZai = TO_IJKVIDEO_TWO;
	public File getAppPath(){
		return appPath;
	}
	
	/**
	 * Assigned only by the two getters below; getVideoDownPath returns whatever getDownVideoPath
	 * stored last.
	 */
	private File videoDownPath = null,videoDownImgPath = null;
	private String videoDownPathName = "video";
	private String videoImgPathName = "video/video_img";
	/**
	 * Builds the path from appPath's string form plus "video", so it expects setPath to have set
	 * appPath first; mkdirs also creates any missing parent folders.
	 */
	public File getDownVideoPath(){
		videoDownPath = new File(appPath + File.separator 
				+ videoDownPathName);
		if (!videoDownPath.exists())
			videoDownPath.mkdirs();
		
		return videoDownPath;
	}
	
	/**
	 * Resolves to appPath/video/video_img; since mkdirs makes the intermediate video folder too,
	 * calling this alone creates both levels.
	 */
	public File getDownVideoImgPath(){
		videoDownImgPath = new File(appPath + File.separator 
				+ videoImgPathName );
		if(!videoDownImgPath.exists())
			videoDownImgPath.mkdirs();
		return videoDownImgPath;
	}
	
	/**
	 * commit writes synchronously, so the value is saved when this returns; mPreferences must
	 * already be set by setmCon.
	 */
	public void setWifi(boolean wifi){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(SET_WIFI_MARK, wifi);
		editor.commit();
	}
	
	/**
	 * Defaults to true when the key has never been written.
	 */
	public boolean getWifi(){
		return mPreferences.getBoolean(SET_WIFI_MARK, true);
	}
	
	public void setMyXiaZai(int statu){
		MyXiaZai = statu;
	}
	
	public int getMyXiaZai(){
		return MyXiaZai;
	}

	/**
	 * The same store that isLogin and the signed requests read; null before setmCon.
	 */
	public CookieStorage getCookieStorage() {
		return mCookieStorage;
	}

	/**
	 * 用户/登陆
	 * @param uname 手机号
	 * @param passwd 登陆密码
	 * @param callback 回调
	 */
	public void kaiQiLogin(String uname, String passwd,
			HttpClientUtil.NetClientCallback callback) {
		// Sends phone and pwd as form fields of an asynchronous POST; nothing here saves a session
		// or user fields, which setLoginUserInfo is the method to write.
		String url = "https://api.lessons.example/a/login";
		HttpClientUtil hcu = new HttpClientUtil(url, HttpClientUtil.METHOD_POST, callback);
		hcu.addParam("phone", uname);
		hcu.addParam("pwd", passwd);
		hcu.asyncConnect();
	}
	//发送手机验证码
	public void phoneCode(String phone, HttpClientUtil.NetClientCallback callback){
		 // No sign or user id is attached, so this request can be made before login.
		 String url ="https://api.lessons.example/a/sendmsg";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.addParam("phone",phone);
		  hcu.asyncConnect();
	}

	//注册
	public void register(String phone, String username, String pwd,
			String phone_code,String birthday, HttpClientUtil.NetClientCallback callback){
		 // All five values are sent as given, with no local checks and no sign or user id
		 // attached.
		 String url ="https://api.lessons.example/a/reg";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.addParam("phone",phone);
		  hcu.addParam("username",username);
		  hcu.addParam("pwd",pwd);
		  hcu.addParam("phone_code",phone_code);
		  hcu.addParam("birthday",birthday);
		  hcu.asyncConnect();
	}

	
	/**
	 * Overwrites every listed key in one commit; the birthday goes under the key "brithday", which
	 * getUserBirthday reads, so the two must change together.
	 */
	public void setLoginUserInfo(String avatar, String username, String phone, String password,String userid,String sessionid,String birthday) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("avatar", avatar);
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("userid", userid);
		editor.putString("phone", phone);
		editor.putString("sessionid", sessionid);
		editor.putString("brithday", birthday);
		editor.commit();
	}
	
	public void setIsRememberPassword(boolean isRememberPassword){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isRememberPassword", isRememberPassword);
		editor.commit();
	}
	/**
	 * Defaults to true when unset.
	 */
	public boolean getIsRememberPassword(){
		return mPreferences.getBoolean("isRememberPassword", true);
	}
	
	public void setIsFirst(boolean isfirst){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isfirst", isfirst);
		editor.commit();
	}
	
	/**
	 * Defaults to true until setIsFirst(false) has been stored.
	 */
	public boolean getIsFirst(){
		return mPreferences.getBoolean("isfirst", true);
	}
	
	/**
	 * 获取本地xml文件用户姓名
	 */
	public String getLoginUserName() {
		// Returns an empty string when no user is stored, whereas the phone, password, id and
		// avatar getters below return null in that case.
		return mPreferences.getString("username", "");
	}
	public String getLoginUserPhone() {
		return mPreferences.getString("phone", null);
	}	
	public String getLoginUserPassword() {
		return mPreferences.getString("password", null);
	}
	
	public String getLoginUserId() {
		return mPreferences.getString("userid", null);
	}
	
	public String getUserHeadImageUrl() {
		return mPreferences.getString("avatar", null);
	}
	
	public String getUserBirthday() {
		// Reads the "brithday" key written by setLoginUserInfo and falls back to the string "0".
		return mPreferences.getString("brithday", "0");
	}

	//初始化时间
	public long getServerTime() {
		// Falls back to 1 when no time has been saved.
		return mPreferences.getLong("servertime",1);
	}
	
	public void setServerTime(long time) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putLong("servertime", time);
		editor.commit();
	}

	public String getZuoTiRenShu() {
		// Kept as a string; a fixed fallback string is returned until setZuoTiRenShu saves one.
		return mPreferences.getString("zuotirenshu","92");
	}
	
	public void setZuoTiRenShu(String zuotirenshu) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("zuotirenshu", zuotirenshu);
		editor.commit();
	}
	
	public String getVideoName(){
		return videoName;
	}
	
	public void setVideoName(String name){
		videoName = name;
	}
	
	/**
	 * Logged in means the cookie store holds a cookie under StaticUtilTool.SIGN_INDEX; the guarded
	 * request methods use this to decide whether to attach sign and user id.
	 */
	public boolean isLogin() {
		return mCookieStorage.hasCookie(StaticUtilTool.SIGN_INDEX);
	}

	//本地视频路径
	public File getVideoDownPath() {
		// Null until getDownVideoPath has been called at least once on this instance.
		return videoDownPath;
	}
	/**
	 * Clearing all cookies first makes isLogin return false; then five user keys are removed,
	 * while sessionid, brithday and the flag keys stay in preferences.
	 */
	public void clearLoginData() {
		mCookieStorage.clearAll();
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("userid");
		editor.remove("avatar");
		editor.remove("phone");
		editor.commit();
	}

	/**
	 * 用户/登出
	 * @param callback 回调
	 */
	public void logout(HttpClientUtil.NetClientCallback callback) {

	}
	
	
	/**
	 * 修改密码
	 * @param userid 用户ID
	 * @param oldpwd 旧密码
	 * @param newpwd 新密码
	 * @param newpwd2 重复新密码
	 * @param callback 回调
	 */
	public void updatePwd(String userid,String oldpwd, String newpwd,
			 String newpwd2, HttpClientUtil.NetClientCallback callback) {
		  // The sign is the cookie string from the store and is added without an isLogin check;
		  // none of the three passwords are compared locally before sending.
		  String url ="https://api.lessons.example/a/upatepwd";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  String sign = mCookieStorage.getCookies();
		  hcu.addParam("userid",userid);
		  hcu.addParam("sign", sign);
		  hcu.addParam("oldpwd", oldpwd);
		  hcu.addParam("newpwd",newpwd);
		  hcu.addParam("newpwd2", newpwd2);
		  hcu.asyncConnect();
	}

	/* 设置访问服务器使用的Token */
	public void setToken(String token) {
		// A null token leaves the previous value in place.
		if (token != null) {
			mToken = token;
		}
	}

	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 登陆后~~~~~~~~~~~~~~~首页推荐
	 */
	public void getRecommend(HttpClientUtil.NetClientCallback callback) {
		 // Sends no parameters; getShouYeTuiJian posts to the same endpoint in the same way.
		 String url ="https://api.lessons.example/a/recommend";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.asyncConnect();
	}
	
	/*------------------------------------------------------------------------------------------------------------
	 *  主页~~~~~~~~~~~~~~~首页课程列表
	 */
	public void getForumDisplayPage(String projectid,String subjectid,int page,int cnt,HttpClientUtil.NetClientCallback callback) {
		 String url ="https://api.lessons.example/a/courseList";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  // sign and userid are added without an isLogin check, so a signed-out caller sends
		  // whatever the stores hold, and userid may be null; page and cnt become decimal strings,
		  // e.g. page 2 and cnt 10 give "2" and "10".
		  String c = mCookieStorage.getCookies();
		  String userid = getLoginUserId();
		  hcu.addParam("projectid",projectid);
		  hcu.addParam("subjectid",subjectid);
		  hcu.addParam("page",page+"");
		  hcu.addParam("cnt",cnt+"");
		  hcu.addParam("sign",c);
		  hcu.addParam("userid",userid);
		  hcu.asyncConnect();
	}

	
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 课程列表 ~~~~~~~~~~~~~~~
	 */
	public void getTabClassLeiXingPage(HttpClientUtil.NetClientCallback callback) {
		String url = "https://api.lessons.example/a/coursecategory";
		HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		// Unlike the form-field methods, this attaches the cookies as a request cookie rather than
		// a sign field, and only when logged in.
		if(isLogin()) {
			hcu.addCookie(mCookieStorage.getCookies());
		}	
		hcu.asyncConnect();
	}
	
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 课程列表 ~~~~~~~~~~~~~~~
	 */	
	public void getTabClassjianjiePage(String index,String courseid, HttpClientUtil.NetClientCallback callback) {
		HttpClientUtil hcu = null;
		// index chooses the endpoint: RESULT_KECHENG posts courseid alone to the course details,
		// RESULT_MYKECHENG also adds sign and userid for the user's plan. The match uses equals,
		// so the text of the constants matters, not their identity.
		if(index.equals(RESULT_KECHENG)){
			String url ="https://api.lessons.example/a/coursedetails";
			hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
			hcu.addParam("courseid",courseid); //课程ID
		}else if (index.equals(RESULT_MYKECHENG)) {
			String url ="https://api.lessons.example/a/mycourseplan";
			hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
			String c = mCookieStorage.getCookies();
			String userid = getLoginUserId();
			  hcu.addParam("courseid",courseid); //课程ID
			  hcu.addParam("sign",c);
			  hcu.addParam("userid",userid);
		}
		hcu.asyncConnect();
	}
	
	
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 动态 ~~~~~~~~~~~~~~~
	 */
	  public void getTabInformation(HttpClientUtil.NetClientCallback callback){
		  // Sends no parameters and needs no login.
		  String url ="https://api.lessons.example/a/getnews";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.asyncConnect();
	  }
	  
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 我的空间~~~~~~~~~~~~~~~我的课程
	 */
	  public void getSpacePageMyKeCheng(String userid,int page,int cnt,HttpClientUtil.NetClientCallback callback){
		  String url ="https://api.lessons.example/a/mycourse";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  String sign = mCookieStorage.getCookies();
		  // The sign is read before the login check but only sent when logged in; when signed out
		  // the POST carries no fields at all and the userid argument goes unused.
		  if(isLogin()) {
			  hcu.addParam("sign", sign);
			  hcu.addParam("userid", userid);
			  hcu.addParam("page", page+"");
			  hcu.addParam("cnt", cnt+"");
		  }
		  hcu.asyncConnect();
	  }
	  
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 课程详情 ~~~~~~~~~~~~~~~课程评论列表
	 */
	public void getMyKeChengPingLun(String courseid,String cnt,String page, HttpClientUtil.NetClientCallback callback){
		String url ="https://api.lessons.example/a/getask";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  String sign = mCookieStorage.getCookies();
		  // courseid is sent twice, as courseid and as lessonid; cnt and page arrive as strings
		  // and pass through unchanged. When signed out nothing is added.
		  if(isLogin()){
			  String userid = getLoginUserId();
			  hcu.addParam("userid",userid);
			  hcu.addParam("courseid", courseid); //课程ID
			  hcu.addParam("sign", sign);
			  hcu.addParam("cnt", cnt);
			  hcu.addParam("page", page);
			  hcu.addParam("lessonid", courseid);
		  }
		  hcu.asyncConnect();
	}

	//首页的推荐
	  public void getShouYeTuiJian(HttpClientUtil.NetClientCallback callback){
		  String url ="https://api.lessons.example/a/recommend";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.asyncConnect();
	  }
	

	/**
	 * 我的空间~~~~~~~~~~~~~~~我的笔记
	 */
	public void getSpacePageBiJi(String cnt, String page,HttpClientUtil.NetClientCallback callback) {
		String url = "https://api.lessons.example/a/getnote";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		// As with the other note calls, a signed-out request is still sent, just without any
		// fields, and the callback receives the server's reply to that.
		if(isLogin()){
			 String c = mCookieStorage.getCookies();
			 String userid = getLoginUserId();
			  hcu.addParam("userid",userid);
			  hcu.addParam("sign", c);
			  hcu.addParam("cnt",cnt);
			  hcu.addParam("page", page);
		}
		hcu.asyncConnect();
	}
	/**
	 * 笔记页~~~~~~~所有列表以及分步笔记详情
	 * @param courseid
	 * @param callback
	 */
	public void getSpacePageBiJiAll(String courseid,String lessonid,String num,String cnt,String page,HttpClientUtil.NetClientCallback callback){
		  String url ="https://api.lessons.example/a/getnotebook";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		if(isLogin()){
			  String c = mCookieStorage.getCookies();
			  String userid = getLoginUserId();
			  hcu.addParam("userid",userid);
			  hcu.addParam("courseid",courseid);
			  // Here the lesson id travels under the field name id, while getSpacePageBiJiBianJi
			  // sends it as lessonid.
			  hcu.addParam("id",lessonid);
			  hcu.addParam("sign",c);
			  hcu.addParam("cnt", cnt);
			  hcu.addParam("page", page);
		}
		  hcu.asyncConnect();
	}
	 /**
	  * 添加笔记
	  * @param courseid
	  * @param id
	  * @param content
	  * @param callback
	  */
	public void getSpacePageBiJiBianJi(String courseid,String id,String content,HttpClientUtil.NetClientCallback callback){
		String url ="https://api.lessons.example/a/addnotebook";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		if(isLogin()){
			  String c = mCookieStorage.getCookies();
			  String userid = getLoginUserId();
			  // Adding names the lesson field lessonid; the edit and delete calls below send their
			  // key as id instead.
			  hcu.addParam("courseid",courseid);
			  hcu.addParam("lessonid",id);
			  hcu.addParam("userid",userid);
			  hcu.addParam("sign",c);
			  hcu.addParam("content",content);
		}
		  hcu.asyncConnect();
	}
	 
	/**
	 * Edits a note with the same fields as adding, except the second argument is sent as id and no
	 * lessonid field is added.
	 */
	public void getBiJiBianJi_XiuGai(String courseid,String id,String content,HttpClientUtil.NetClientCallback callback){
		  String url ="https://api.lessons.example/a/editnotebook";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		if(isLogin()){
			  String c = mCookieStorage.getCookies();
			  String userid = getLoginUserId();
			  hcu.addParam("courseid",courseid);
			  hcu.addParam("userid",userid);
			  hcu.addParam("id",id);
			  hcu.addParam("sign",c);
			  hcu.addParam("content",content);
		}
		  hcu.asyncConnect();
	}
	 
	/**
	 * Deletes by id, attaching the user's sign and id only when logged in.
	 */
	public void getBiJiBianJi_SanChu(String courserid,String id,HttpClientUtil.NetClientCallback callback){
		String url ="https://api.lessons.example/a/deletenotebook";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		if(isLogin()){
			  String c = mCookieStorage.getCookies();
			  String userid = getLoginUserId();
			  hcu.addParam("userid",userid);
			  hcu.addParam("sign",c);
			  hcu.addParam("id",id);
		}
		  hcu.asyncConnect();
	}
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 课程~~~~~~~~~~~~~~~提交评论
	 */
	public void setKeChengHuiDa(String courseid,String content, HttpClientUtil.NetClientCallback callback){
		String url ="https://api.lessons.example/a/addask";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  if(isLogin()){
			  String sign = mCookieStorage.getCookies();
			  String userid = getLoginUserId();
			  hcu.addParam("courseid", courseid);
			  hcu.addParam("userid", userid);
			  // lessonid repeats courseid, the same pairing getMyKeChengPingLun sends.
			  hcu.addParam("lessonid", courseid);
			  hcu.addParam("sign", sign);
			  hcu.addParam("content", content);
		  }
		  hcu.asyncConnect();
	}
	
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 课程页 ~~~~~~~~~~~~~~~去报名
	 */
	public void setMyDingDan(String courseid,HttpClientUtil.NetClientCallback callback){
		  String url ="https://api.lessons.example/a/pay";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  // Unlike most signed calls there is no isLogin check, so sign and userid are sent
		  // whatever they hold.
		  String sign = mCookieStorage.getCookies();
		  String userid = getLoginUserId();
		  hcu.addParam("userid",userid);
		  hcu.addParam("sign", sign); //用户sign
		  hcu.addParam("courseid",courseid); //课程ID
		  hcu.asyncConnect();
	}

	
	/*------------------------------------------------------------------------------------------------------------
	 * 
	 * 登录页 ~~~~~~~~~~~~~~~忘记密码
	 */
	public void setForgetpwd(String phone,String phone_code,String newpwd,HttpClientUtil.NetClientCallback callback){
		// No sign is sent: the request relies on phone plus phone_code, and the new password goes
		// out once rather than twice as in updatePwd.
		String url ="https://api.lessons.example/a/forgetpwd";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		  hcu.addParam("phone",phone);
		  hcu.addParam("phone_code",phone_code);
		  hcu.addParam("newpwd",newpwd);
		  hcu.asyncConnect();
	}
	
	/* 获取服务端更新列表 */
	public void checkUpdate(HttpClientUtil.NetClientCallback callback) {
		String url = "";

		// The only GET request in this class; no parameters are added.
		HttpClientUtil hcu = new HttpClientUtil(url,
				HttpClientUtil.METHOD_GET, callback);
		hcu.asyncConnect();
	}

	/**
	 * 检测是否有新帖子
	 * @param id
	 * @param callback
	 */
	public void checkNewPostInForumDisplayPage(int id, HttpClientUtil.NetClientCallback callback) {
		// Posts to the same category endpoint as getTabClassLeiXingPage, with the same rule of
		// adding the cookies only when logged in.
		String url ="https://api.lessons.example/a/coursecategory";
		  HttpClientUtil hcu = new HttpClientUtil(url,HttpClientUtil.METHOD_POST,callback);
		if (isLogin()) {
			hcu.addCookie(mCookieStorage.getCookies());
		}
		hcu.asyncConnect();
	}
	/**
	 *
	 * 检测网络变化
	 * @param context
	 * @param isNetWork
	 */
	public void getNetwork(Context context, MyReceiver.IsNetWork isNetWork){
		// A null Context does nothing; each call registers one more MyReceiver for connectivity
		// broadcasts, so repeated calls leave several receivers reporting to their isNetWork
		// callbacks.
		if (context != null) {
			MyReceiver myReceiver = new MyReceiver(isNetWork);
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// 注册
			context.registerReceiver(myReceiver, intentFilter);
		}
	}

	/**
	 * Starts true and is kept only in memory, so a new process starts with it true again.
	 */
	private boolean mIsFullVideo = true;
	public void setIsFullVideo(boolean isFull){
		mIsFullVideo = isFull;
	}
		
	public boolean getIsFullVideo(){
		return mIsFullVideo;
	}
	
	/**
	 * Turns every code point above 255 into a decimal character reference and copies every other
	 * character unchanged.
	 */
	private String strToEnt(String str) {    
	    String tmp = "";    
	    String output = "";    
	    for (int i = 0; i < str.length(); i++) {
	        int ucode =  str.codePointAt(i);
	        if ( ucode > 255 ) {    
	                tmp = "";    
	                // Digits come off with % 10 and / 10 and each is prepended, so the number
	                // reads in the right order: for '中', 20013 yields 3, 1, 0, 0, 2 and builds
	                // "20013", which becomes "&#20013;".
	                for(; ucode >= 1; ucode /= 10)    
	                tmp = "0123456789".charAt(ucode % 10) + tmp;    
	                if(tmp == "")    
	                    tmp = "0";    
	                tmp = "#" + tmp;    
	                tmp = "&" + tmp;    
	                tmp = tmp + ";";    
	                // Every converted reference and every copied character is appended to output
	                // in input order.
	                output += tmp;    
	          }    
	          else    
	              output += str.charAt(i);    
	    
	        }    
	        return output;    
	  } 
}
