/*
 * 替代品（stubs/）：代替学校的服务器（https://api.lessons.example/a/...，课程图片地址）和视频服务
 * （http://v.polyv.net/...），只在本机运行和测试时使用。客户端通过 JVM 的代理设置
 * http(s).proxyHost=127.0.0.1 / http(s).proxyPort=<端口> 把请求发到这里；按路径作答，不看主机名。
 * 这个端口是代理口：CONNECT 隧道通往本服务的 TLS 端（证书由 keytool 生成在 KEYSTORE，客户端以它为信任库），
 * 其余请求转给明文 HTTP 端。学校的接口（/a/）只在 TLS 上作答。
 * 课程、资讯和视频来自数据文件（stubs/server/data.json）；用户、会话、验证码、提问和笔记只在内存里。
 * 验证码不发短信，只写到本服务的日志（System.out）里。
 */
package com.brirovo.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer implements HttpHandler {
	static class User {
		String id, phone, name, pwd;
		long birthday;
		int fails;// 连续输错密码的次数
	}

	static class Note {
		String id, lessonId, content;
		User user;
	}

	record Ask(String lessonId, User user, String text) {
	}

	// 这些接口必须带着有效的会话
	private static final Set<String> NEED_USER = Set.of("upatepwd", "mycourse", "mycourseplan", "addask",
			"getnote", "getnotebook", "addnotebook", "editnotebook", "deletenotebook");

	/** TLS 端的密钥库（PKCS12，口令 PASSWORD），客户端把它当信任库。 */
	public static final String KEYSTORE = "target/school-server.p12", PASSWORD = "changeit";

	private final HttpServer server;// 明文 HTTP 端
	private final HttpsServer tls;// TLS 端
	private final ServerSocket front;// 代理口
	private final JSONObject data, videos;
	private final Map<String, JSONObject> courses = new LinkedHashMap<>();
	private final Map<String, String> lessonCourse = new HashMap<>();// 课时ID -> 课程ID
	private final Set<String> images = new HashSet<>();// 数据里所有图片地址的路径
	private final Map<String, User> users = new HashMap<>();// 手机号 -> 用户
	private final Map<String, User> sessions = new HashMap<>();// PHPSESSID -> 用户
	private final Map<String, String> codes = new ConcurrentHashMap<>();// 手机号 -> 最后发出的验证码
	private final List<Ask> asks = new ArrayList<>();
	private final List<Note> notes = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 10001, nextNoteId = 1;

	private SchoolServer(int port, String dataFile) throws IOException {
		data = JSON.parseObject(Files.readString(Paths.get(dataFile)));
		videos = data.getJSONObject("videos");
		for (Object o : data.getJSONArray("courses")) {
			JSONObject c = (JSONObject) o;
			courses.put(c.getString("courseid"), c);
			for (Object e : c.getJSONArray("chapters"))
				if ("lesson".equals(((JSONObject) e).getString("itemType")))
					lessonCourse.put(((JSONObject) e).getString("id"), c.getString("courseid"));
		}
		collectImages(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		tls.createContext("/", this);
		tls.start();
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (!front.isClosed()) {
				try {
					Socket client = front.accept();
					daemon(() -> relay(client));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	// 证书给 api.lessons.example，首次启动时用 JDK 的 keytool 生成
	private static SSLContext sslContext() throws IOException {
		try {
			if (!new File(KEYSTORE).exists()) {
				new File(KEYSTORE).getAbsoluteFile().getParentFile().mkdirs();
				Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
						"-alias", "school", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
						"-dname", "CN=api.lessons.example", "-ext", "SAN=dns:api.lessons.example",
						"-storetype", "PKCS12", "-keystore", KEYSTORE, "-storepass", PASSWORD).inheritIO().start();
				if (p.waitFor() != 0)
					throw new IOException("keytool failed");
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEYSTORE)) {
				ks.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	// 代理口的一个连接：CONNECT 接到 TLS 端，其余连同已读的请求头转给 HTTP 端，之后两个方向原样转发
	private void relay(Socket client) {
		try (client) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0)
					return;
				head.write(b);
			}
			boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
			// The host and port named after CONNECT are never read: every tunnel goes to this
			// server's own TLS end. A real HTTP proxy would instead open a connection to the host
			// the client named.
			try (Socket back = new Socket("127.0.0.1", (connect ? tls : server).getAddress().getPort())) {
				OutputStream out = connect ? client.getOutputStream() : back.getOutputStream();
				out.write(connect ? "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1)
						: head.toByteArray());
				daemon(() -> {
					try {
						in.transferTo(back.getOutputStream());
						back.shutdownOutput();
					} catch (IOException e) {
					}
				});
				back.getInputStream().transferTo(client.getOutputStream());
			}
		} catch (IOException e) {
		}
	}

	/** 在本机启动，port 为 0 时取一个空闲端口；数据文件默认是工作目录下的 stubs/server/data.json。 */
	public static SchoolServer start(int port) throws IOException {
		return start(port, "stubs/server/data.json");
	}

	public static SchoolServer start(int port, String dataFile) throws IOException {
		return new SchoolServer(port, dataFile);
	}

	public int getPort() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
		}
		server.stop(0);
		tls.stop(0);
	}

	/** 最后一次"发送"到该手机、尚未用掉的验证码，没有则为 null。 */
	public String lastCode(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		SchoolServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json");
		System.out.println("SchoolServer 在 127.0.0.1:" + s.getPort() + " 上运行");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> f = form(ex);
			if (path.startsWith("/a/") && !(ex instanceof HttpsExchange)) {
				send(ex, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/a/")) {
				Object answer = api(path.substring(3), f, ex);
				if (answer == null)
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/uc/video/getImage") || path.startsWith("/video/")) {
				video(path, f, ex);
			} else if (images.contains(path)) {
				send(ex, 200, "image/png", png(path));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	// 学校的接口：返回要写出的 JSON，未知接口返回 null
	private Object api(String name, Map<String, String> f, HttpExchange ex) throws Exception {
		User user = user(f, ex);
		if (user == null && (!arg(f, "sign").isEmpty() || NEED_USER.contains(name)))
			return ret(401, "登录已失效，请重新登录");
		switch (name) {
		case "sendmsg": {
			String phone = arg(f, "phone"), code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SchoolServer: 验证码 " + code + " 已发送到 " + phone);
			return ret(100, "验证码已发送").fluentPut("phoneKey", Long.toHexString(random.nextLong()));
		}
		case "reg": {
			String phone = arg(f, "phone");
			if (users.containsKey(phone))
				return ret(101, "该手机号已注册");
			if (!takeCode(phone, arg(f, "phone_code")))
				return ret(102, "验证码错误");
			User u = new User();
			u.id = String.valueOf(nextUserId++);
			u.phone = phone;
			u.name = arg(f, "username");
			u.pwd = arg(f, "pwd");
			u.birthday = arg(f, "birthday").matches("-?\\d+") ? Long.parseLong(arg(f, "birthday")) : 0;
			users.put(phone, u);
			return ret(100, "注册成功");
		}
		case "login": {
			User u = users.get(arg(f, "phone"));
			if (u == null)
				return ret(1, "该手机号未注册");
			if (!u.pwd.equals(arg(f, "pwd")))
				return ++u.fails < 5 ? ret(1, "密码错误，还可以再试" + (5 - u.fails) + "次") : ret(2, "密码错误已满五次，请找回密码");
			u.fails = 0;
			byte[] b = new byte[16];
			random.nextBytes(b);
			String sid = hex(b);
			sessions.put(sid, u);
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
			return ret(100, "登录成功").fluentPut("userid", u.id).fluentPut("nickname", u.name)
					.fluentPut("avatar", data.getString("avatar")).fluentPut("sign", sid)
					.fluentPut("brithday", u.birthday == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.birthday)));
		}
		case "forgetpwd": {
			User u = users.get(arg(f, "phone"));
			if (u == null)
				return ret(101, "该手机号未注册");
			if (!takeCode(u.phone, arg(f, "phone_code")))
				return ret(102, "验证码错误");
			u.pwd = arg(f, "newpwd");
			u.fails = 0;
			return ret(100, "密码已重置，请用新密码登录");
		}
		case "upatepwd":
			if (!user.pwd.equals(arg(f, "oldpwd")))
				return ret(101, "旧密码错误");
			if (!arg(f, "newpwd").equals(arg(f, "newpwd2")))
				return ret(102, "两次输入的新密码不一致");
			user.pwd = arg(f, "newpwd");
			return ret(100, "密码修改成功");
		case "recommend": {
			JSONArray list = new JSONArray();
			for (JSONObject c : courses.values())
				if (c.getBooleanValue("recommend"))
					list.add(courseItem(c));
			return list;
		}
		case "coursecategory":
			return ret(100, "").fluentPut("projects", data.getJSONArray("projects"));
		case "courseList": {
			List<Object> list = new ArrayList<>();
			for (JSONObject c : courses.values())
				if (same(c, "projectid", f) && same(c, "subjectid", f))
					list.add(courseItem(c));
			return paged(list, f, "courses");
		}
		case "coursedetails": {
			JSONObject c = courses.get(arg(f, "courseid"));
			if (c == null)
				return ret(201, "课程不存在");
			JSONObject o = new JSONObject();
			for (String k : new String[] { "coursename", "courseid", "oldprice", "newprice", "courseintro", "target",
					"teachers", "vid", "crowd", "image" })
				o.put(k, c.get(k));
			return ret(100, "").fluentPut("course", o.fluentPut("chapters", catalogue(c)));
		}
		case "mycourse": {
			List<Object> list = new ArrayList<>();
			for (JSONObject c : courses.values())
				if (c.getBooleanValue("open"))
					list.add(new JSONObject().fluentPut("id", c.get("courseid")).fluentPut("name", c.get("coursename"))
							.fluentPut("thumb", c.get("image")));
			return paged(list, f, "courses");
		}
		case "mycourseplan": {
			JSONObject c = courses.get(arg(f, "courseid"));
			if (c == null || !c.getBooleanValue("open"))
				return ret(201, "没有这门课程");
			return ret(100, "").fluentPut("course", new JSONObject().fluentPut("coursename", c.get("coursename"))
					.fluentPut("courseid", c.get("courseid")).fluentPut("crowd", c.get("crowd"))
					.fluentPut("image", c.get("image")).fluentPut("lessons", catalogue(c)));
		}
		case "getnews":
			return ret(100, "").fluentPut("list", data.getJSONArray("news"));
		case "getask": {
			String lesson = arg(f, "lessonid");
			if (!lessonCourse.containsKey(lesson))
				return ret(201, "没有这个课时");
			List<Object> list = new ArrayList<>();
			for (int i = asks.size() - 1; i >= 0; i--)
				if (asks.get(i).lessonId().equals(lesson))
					list.add(new JSONObject().fluentPut("name", asks.get(i).user().name)
							.fluentPut("avatar", data.getString("avatar")).fluentPut("ask", asks.get(i).text()));
			return paged(list, f, "list");
		}
		case "addask":
			if (!lessonCourse.containsKey(arg(f, "lessonid")))
				return ret(201, "没有这个课时");
			if (arg(f, "content").trim().isEmpty())
				return ret(101, "请输入问题");
			asks.add(new Ask(arg(f, "lessonid"), user, arg(f, "content")));
			return ret(100, "提问成功");
		case "getnote": {
			Map<String, JSONObject> rows = new LinkedHashMap<>();
			for (Note n : notes)
				if (n.user == user) {
					JSONObject row = rows.computeIfAbsent(n.lessonId, this::noteRow);
					row.put("num", row.getIntValue("num") + 1);
				}
			return paged(new ArrayList<>(rows.values()), f, "list");
		}
		case "getnotebook": {
			List<Note> mine = new ArrayList<>();
			for (Note n : notes)
				if (n.user == user && n.lessonId.equals(arg(f, "id")))
					mine.add(n);
			List<Object> list = new ArrayList<>();
			for (Note n : mine)
				list.add(noteRow(n.lessonId).fluentPut("id", n.id).fluentPut("content", n.content).fluentPut("num", mine.size()));
			return paged(list, f, "list");
		}
		case "addnotebook": {
			if (!lessonCourse.containsKey(arg(f, "lessonid")))
				return ret(201, "没有这个课时");
			if (arg(f, "content").trim().isEmpty())
				return ret(101, "笔记内容不能为空");
			Note n = new Note();
			n.id = String.valueOf(nextNoteId++);
			n.lessonId = arg(f, "lessonid");
			n.content = arg(f, "content");
			n.user = user;
			notes.add(n);
			return ret(100, "笔记已保存");
		}
		case "editnotebook":
		case "deletenotebook": {
			Note n = null;
			for (Note m : notes)
				if (m.user == user && m.id.equals(arg(f, "id")))
					n = m;
			if (n == null)
				return ret(101, "没有这条笔记");
			if (name.equals("deletenotebook")) {
				notes.remove(n);
				return ret(100, "笔记已删除");
			}
			if (arg(f, "content").trim().isEmpty())
				return ret(102, "笔记内容不能为空");
			n.content = arg(f, "content");
			return ret(100, "笔记已修改");
		}
		default:
			return null;
		}
	}

	// 视频服务：预览图、视频信息、各清晰度的文件列表和文件内容
	private void video(String path, Map<String, String> f, HttpExchange ex) throws Exception {
		String vid = arg(f, "vid");
		JSONObject v = videos.getJSONObject(vid);
		int level = arg(f, "bitrate").matches("\\d{1,9}") ? Integer.parseInt(arg(f, "bitrate")) : 0;
		Map<String, byte[]> files = v == null ? null : files(vid, v, level);
		if (v != null && path.equals("/uc/video/getImage")) {
			send(ex, 200, "image/png", png(vid));
		} else if (v != null && path.equals("/video/info")) {
			JSONArray sizes = new JSONArray();
			for (int i = 1; i <= v.getIntValue("levels"); i++)
				sizes.add(files(vid, v, i).values().stream().mapToLong(b -> b.length).sum());
			JSONObject o = new JSONObject(true).fluentPut("vid", vid).fluentPut("df", v.getIntValue("levels"))
					.fluentPut("duration", v.getString("duration")).fluentPut("filesize", sizes);
			send(ex, 200, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
		} else if (files != null && path.equals("/video/files")) {
			JSONArray list = new JSONArray();
			files.forEach((name, b) -> list.add(new JSONObject(true).fluentPut("name", name).fluentPut("size", b.length)));
			send(ex, 200, "application/json; charset=utf-8", new JSONObject().fluentPut("files", list).toJSONString().getBytes(StandardCharsets.UTF_8));
		} else if (files != null && path.equals("/video/file") && files.containsKey(arg(f, "name"))) {
			send(ex, 200, "application/octet-stream", files.get(arg(f, "name")));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	// 某清晰度的文件：播放列表、16 字节密钥和由 vid 生成的媒体字节，三者合计为数据里该清晰度的大小
	private static Map<String, byte[]> files(String vid, JSONObject v, int level) throws Exception {
		if (level < 1 || level > v.getIntValue("levels"))
			return null;
		String p = vid.substring(0, vid.indexOf('_')) + "_" + level;
		String[] t = v.getString("duration").split(":");
		int secs = Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
		byte[] m3u8 = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + secs + "\n#EXT-X-KEY:METHOD=AES-128,URI=\""
				+ p + ".key\"\n#EXTINF:" + secs + ",\n" + p + "_0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
		byte[] key = MessageDigest.getInstance("MD5").digest((vid + "_" + level).getBytes(StandardCharsets.UTF_8));
		byte[] ts = new byte[v.getJSONArray("sizes").getIntValue(level - 1) - m3u8.length - key.length];
		new Random((vid + "_" + level).hashCode()).nextBytes(ts);
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put(p + ".m3u8", m3u8);
		files.put(p + ".key", key);
		files.put(p + "_0.ts", ts);
		return files;
	}

	private JSONObject courseItem(JSONObject c) {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "coursename", "courseid", "oldprice", "newprice", "image" })
			o.put(k, c.get(k));
		return o.fluentPut("teacher", new JSONObject().fluentPut("tname", c.get("teacher")));
	}

	// 课程目录：以条目ID为键，条目里有 id、itemType、name、sort、vid（章没有视频，vid 为空）
	private static JSONObject catalogue(JSONObject c) {
		JSONObject m = new JSONObject(true);
		for (Object o : c.getJSONArray("chapters")) {
			JSONObject e = new JSONObject(true).fluentPutAll((JSONObject) o);
			e.putIfAbsent("vid", "");
			m.put(e.getString("id"), e);
		}
		return m;
	}

	private JSONObject noteRow(String lessonId) {
		JSONObject c = courses.get(lessonCourse.get(lessonId));
		return new JSONObject(true).fluentPut("id", lessonId).fluentPut("courseid", c.get("courseid"))
				.fluentPut("coursename", c.get("coursename")).fluentPut("num", 0);
	}

	// 分页：page 从 1 起、每页 cnt 条；第一页之后取空了就说已全部加载
	private static JSONObject paged(List<Object> all, Map<String, String> f, String key) {
		int page = Math.max(1, num(arg(f, "page"), 1)), cnt = Math.max(1, num(arg(f, "cnt"), 10));
		long from = (long) (page - 1) * cnt;
		if (page > 1 && from >= all.size())
			return ret(101, "已经全部加载");
		return ret(100, "").fluentPut(key, new JSONArray(all.subList((int) from, (int) Math.min(all.size(), from + cnt))));
	}

	// 会话：sign 字段（"name=value; name=value"）里的 PHPSESSID，没有 sign 时看 Cookie 头
	private User user(Map<String, String> f, HttpExchange ex) {
		String c = arg(f, "sign").isEmpty() ? ex.getRequestHeaders().getFirst("Cookie") : arg(f, "sign");
		if (c != null)
			for (String s : c.split(";")) {
				String[] kv = s.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("PHPSESSID"))
					return sessions.get(kv[1]);
			}
		return null;
	}

	private boolean takeCode(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
	}

	private static boolean same(JSONObject c, String key, Map<String, String> f) {
		return arg(f, key).isEmpty() || arg(f, key).equals(c.getString(key));
	}

	private void collectImages(Object o) {
		if (o instanceof JSONObject)
			((JSONObject) o).values().forEach(this::collectImages);
		else if (o instanceof JSONArray)
			((JSONArray) o).forEach(this::collectImages);
		else if (o instanceof String && ((String) o).matches("http://.*\\.(png|jpg)"))
			images.add(URI.create((String) o).getPath());
	}

	// 请求的参数：查询串和 x-www-form-urlencoded 的 POST 内容（UTF-8）
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
			int i = s.indexOf('=');
			if (i > 0)
				f.put(URLDecoder.decode(s.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
		}
		return f;
	}

	private static String arg(Map<String, String> f, String key) {
		return f.getOrDefault(key, "");
	}

	private static int num(String s, int def) {
		return s.matches("\\d{1,9}") ? Integer.parseInt(s) : def;
	}

	private static JSONObject ret(int ret, String desc) {
		return new JSONObject(true).fluentPut("ret", ret).fluentPut("desc", desc);
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	// 一张纯色的小 PNG，颜色由 seed 决定
	private static byte[] png(String seed) throws IOException {
		BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[96 * 64];
		Arrays.fill(px, seed.hashCode() & 0xFFFFFF);
		img.setRGB(0, 0, 96, 64, px, 0, 96);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}
}
