/*
 * Drives the account screens under Robolectric against the stub server, reaching each one as the
 * app does: through the 我的 tab spec of MainActivity's TabHost, then along the chain of activities
 * each click records. Tests fill fields, click, and assert either the toast or the session held in
 * the HttpApi singleton. Checks the screen makes on the spot are read with toast() right after the
 * click; server answers arrive on the main looper and are awaited with waitFor or waitForToast.
 * Accounts are usually created through the base's register, which uses HttpApi and the code the
 * server logged, so a screen under test can log in without going through registration.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.login.LostPasswordActivity;
import com.brirovo.zkwx.login.RevisePassword;
import com.brirovo.zkwx.login.UserLogon;
import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.main.my.PersonalData;
import com.brirovo.zkwx.main.my.SettingPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-13 (my tab, login, register, lost password, personal data), the phone rule and the session. */
public class AccountTest extends AppTestBase {
	/**
	 * MainActivity is started only so its TabHost exists; Robolectric does not launch tab content,
	 * so the spec's content Intent is read out and started by the caller.
	 */
	static Intent tabIntent(String tag) {
		MainActivity main = start(MainActivity.class);
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/**
	 * T is inferred from the assignment at the call site, so asking for the wrong activity type
	 * fails with a ClassCastException there.
	 */
	static <T extends Activity> T openTab(String tag) {
		return start(tabIntent(tag));
	}

	/** LoginPage as the my tab opens it (the header tapped while logged out). */
	static LoginPage loginFromMyTab() {
		// Only a logged-out header tap leads to LoginPage; when a session exists the same tap
		// opens PersonalData, and the cast in the caller fails.
		TabSpacePage my = openTab("我的");
		click(my, R.id.tabspsce_imageviewwithcache_user);
		return startNext(my);
	}

	/** RevisePassword as the app opens it: 我的 → 设置 → 修改密码. */
	static RevisePassword reviseFromMyTab() {
		TabSpacePage my = openTab("我的");
		click(my, R.id.tabspace_lin_shezhi);
		// Robolectric only records each startActivity, so every hop of the menu path needs its own
		// startNext.
		SettingPage set = startNext(my);
		click(set, R.id.setting_lin_xiugaimima);
		return startNext(set);
	}

	static void revise(RevisePassword rp, String old, String pwd, String pwd2) {
		setText(rp, R.id.set_old_password, old);
		setText(rp, R.id.set_new_password, pwd);
		setText(rp, R.id.set_new_password1, pwd2);
		// The title bar's right button submits the form; the three fields must be set first.
		click(rp, R.id.lin_right);
	}

	private static void login(LoginPage login, String phone, String pwd) {
		setText(login, R.id.loginPageUsername, phone);
		setText(login, R.id.loginPagePasswd, pwd);
		click(login, R.id.loginpage_login);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myTabAsksLoginThenShowsName() {
		// The controller is kept so the same tab instance can be paused and resumed after login,
		// which is when the header is checked again.
		ActivityController<TabSpacePage> c = Robolectric.buildActivity(TabSpacePage.class, tabIntent("我的")).setup();
		TabSpacePage my = c.get();
		assertEquals("未登录", text(my, R.id.tabspace_txt_name));
		click(my, R.id.tabspace_lin_kecheng);
		// Read at once, without waiting: this refusal comes from the tab itself, not from the
		// server.
		assertEquals("未登录请先登录", toast());
		LoginPage login = startNext(my);
		register("13912340901", "pw0901");
		login(login, "13912340901", "pw0901");
		waitFor(login::isFinishing);
		c.pause().resume();
		assertEquals("学员0901同学", text(my, R.id.tabspace_txt_name));
	}

	@Test
	public void loginChecksShowsServerDescAndStoresSession() {
		LoginPage login = loginFromMyTab();
		login(login, "", "");
		assertEquals("请输入手机号", toast());
		login(login, "13912341001", "");
		assertEquals("请输入密码", toast());
		register("13912341001", "pw1001");
		login(login, "13912341001", "wrong");
		// Matched as the whole string, trailing digit included, so a different server answer times
		// out the wait.
		waitForToast("密码错误，还可以再试4次1");
		assertFalse(login.isFinishing());

		login(login, "13912341001", "pw1001");
		waitFor(login::isFinishing);
		// The page hands result code 1 back to whoever started it.
		assertEquals(1, shadowOf(login).getResultCode());
		HttpApi api = HttpApi.getInstance();
		assertEquals("13912341001", api.getLoginUserPhone());
		// The base registers every account with the name 学员 plus the phone's last four digits:
		// 13912341001 gives substring(7) "1001", so 学员1001.
		assertEquals("学员1001", api.getLoginUserName());
		assertTrue(api.getLoginUserId().matches("\\d+"));
		assertTrue(api.isLogin());
		// The pattern allows exactly one PHPSESSID of 32 lowercase hex digits, so a second stored
		// cookie would fail it.
		assertTrue(api.getCookieStorage().getCookies().matches("PHPSESSID=[0-9a-f]{32}"));

		// a remembered password fills the next login; one not remembered is not kept
		LoginPage again = start(LoginPage.class);
		// The first login left the remember box as it was and still stored the password, so it
		// prefills a fresh page.
		assertEquals("pw1001", text(again, R.id.loginPagePasswd));
		((CheckBox) again.findViewById(R.id.loginpage_chec_remember)).setChecked(false);
		login(again, "13912341001", "pw1001");
		waitFor(again::isFinishing);
		// Logging in with the box unchecked leaves no password stored, not the earlier one.
		assertNull(api.getLoginUserPassword());
	}

	@Test
	public void registerChecksCodeAndBirthday() {
		LoginPage login = loginFromMyTab();
		click(login, R.id.loginpage_register);
		UserLogon reg = startNext(login);
		String phone = "13912341101";
		// The captcha needs a valid phone.
		click(reg, R.id.userlogon_txt_getcaptcha);
		assertEquals("手机号不能为空", toast());
		// Ten digits, one short, so only the format rule rejects it.
		setText(reg, R.id.userlogon_edt_phonenumber, "1291234110");
		click(reg, R.id.userlogon_txt_getcaptcha);
		assertEquals("手机号格式不正确", toast());

		// The checks, in order.
		setText(reg, R.id.userlogon_edt_phonenumber, "");
		// The checks run in a fixed order: username, phone empty, code, password, then phone
		// format, and the agreement box last. Each assertion below fills the field the previous
		// one named.
		click(reg, R.id.userlogon_btn_ok);
		assertEquals("用户名不能为空", toast());
		setText(reg, R.id.userlogon_edt_username, "新学员");
		click(reg, R.id.userlogon_btn_ok);
		assertEquals("手机号不能为空", toast());
		setText(reg, R.id.userlogon_edt_phonenumber, "12912341101");
		click(reg, R.id.userlogon_btn_ok);
		assertEquals("验证码不能为空", toast());
		setText(reg, R.id.userlogon_edt_captcha, "000000");
		click(reg, R.id.userlogon_btn_ok);
		assertEquals("密码不能为空", toast());
		setText(reg, R.id.userlogon_edt_newpassword, "pw1101");
		click(reg, R.id.userlogon_btn_ok);
		// 12912341101 passed the emptiness checks but fails here, because format is checked only
		// after every field is filled.
		assertEquals("手机号格式不正确", toast());
		setText(reg, R.id.userlogon_edt_phonenumber, phone);
		((CheckBox) reg.findViewById(R.id.userlogon_checkbox)).setChecked(false);
		click(reg, R.id.userlogon_btn_ok);
		assertEquals("请先阅读并同意《用户协议》", toast());
		((CheckBox) reg.findViewById(R.id.userlogon_checkbox)).setChecked(true);

		click(reg, R.id.userlogon_txt_getcaptcha);
		// The server logs the code it sent, so the test reads the real code instead of typing one.
		waitFor(() -> server.lastCode(phone) != null);
		// Once the code is sent, the button turns into a countdown label.
		assertTrue(text(reg, R.id.userlogon_txt_getcaptcha).startsWith("重新获取("));
		String code = server.lastCode(phone);

		// The birthday picker fills the field.
		click(reg, R.id.userlogon_edt_birthday);
		// Clicking the birthday field opens the picker as the newest dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.np_year)).setValue(1990);
		((NumberPicker) d.findViewById(R.id.np_month)).setValue(5);
		((NumberPicker) d.findViewById(R.id.np_day)).setValue(17);
		d.findViewById(R.id.tv_sure).performClick();
		// The field shows the picked date in Chinese form, while the server later returns it as
		// 1990-05-17.
		assertEquals("1990年5月17日", text(reg, R.id.userlogon_edt_birthday));
		assertFalse(d.isShowing());

		// A wrong code is picked so it never equals the real one: 000000 is used unless the real
		// code is 000000, then 111111.
		setText(reg, R.id.userlogon_edt_captcha, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.userlogon_btn_ok);
		waitForToast("验证码错误102");
		// A rejected code keeps the register screen open for another try.
		assertFalse(reg.isFinishing());
		setText(reg, R.id.userlogon_edt_captcha, code);
		click(reg, R.id.userlogon_btn_ok);
		waitForToast("注册成功100");
		assertTrue(reg.isFinishing());

		// The new account logs in, with the birthday that was picked.
		login(login, phone, "pw1101");
		waitFor(login::isFinishing);
		// The typed username wins over the base's 学员 naming, because this account was made on the
		// screen.
		assertEquals("新学员", HttpApi.getInstance().getLoginUserName());
		assertEquals("1990-05-17", HttpApi.getInstance().getUserBirthday());
	}

	@Test
	public void lostPasswordChecksThenResetTakesNewPassword() {
		String phone = "13912341201";
		register(phone, "old1201");
		LoginPage login = loginFromMyTab();
		click(login, R.id.loginpage_txt_lostpassword);
		LostPasswordActivity lost = startNext(login);
		click(lost, R.id.lostpassword_btn_ok);
		assertEquals("手机号不能为空", toast());
		setText(lost, R.id.lostpassword_edt_phonenumber, "1391234120");
		click(lost, R.id.lostpassword_btn_ok);
		assertEquals("手机号格式不正确", toast());
		setText(lost, R.id.lostpassword_edt_phonenumber, phone);
		click(lost, R.id.lostpassword_btn_ok);
		assertEquals("验证码不能为空", toast());
		// Any non-empty code gets past this step, since only emptiness is checked before the
		// password.
		setText(lost, R.id.lostpassword_edt_captcha, "1");
		click(lost, R.id.lostpassword_btn_ok);
		assertEquals("密码不能为空", toast());

		// The code button on this screen has an id from the main layout.
		click(lost, R.id.main_txt_getcaptcha);
		waitFor(() -> server.lastCode(phone) != null);
		String code = server.lastCode(phone);
		setText(lost, R.id.lostpassword_edt_newpassword, "new1201");
		setText(lost, R.id.lostpassword_edt_captcha, code.equals("000000") ? "111111" : "000000");
		click(lost, R.id.lostpassword_btn_ok);
		waitForToast("验证码错误");
		setText(lost, R.id.lostpassword_edt_captcha, code);
		click(lost, R.id.lostpassword_btn_ok);
		waitForToast("密码已重置，请用新密码登录");

		// The old password being refused proves the reset took effect on the server.
		login(login, phone, "old1201");
		waitForToast("密码错误，还可以再试4次1");
		login(login, phone, "new1201");
		waitFor(login::isFinishing);
		assertTrue(HttpApi.getInstance().isLogin());
	}

	@Test
	public void personalDataShowsUserAndSwitchesAccount() {
		registerAndLogin("13912341301", "pw1301");
		TabSpacePage my = openTab("我的");
		click(my, R.id.tabspsce_imageviewwithcache_user);
		PersonalData pd = startNext(my);
		assertEquals("学员1301同学", text(pd, R.id.tabspace_txt_name_title));
		assertEquals("学员1301", text(pd, R.id.personal_txt_username));
		assertEquals("13912341301", text(pd, R.id.personal_txt_phone));

		// 切换帐号 opens login; logging in as another student shows that student on return.
		register("13912341302", "pw1302");
		click(pd, R.id.personal_btn_logout);
		// PersonalData asks for a result; Robolectric will not deliver it, so the test later feeds
		// LoginPage's result code back with no data.
		ShadowActivity.IntentForResult next = shadowOf(pd).getNextStartedActivityForResult();
		LoginPage login = start(next.intent);
		login(login, "13912341302", "pw1302");
		waitFor(login::isFinishing);
		shadowOf(pd).callOnActivityResult(next.requestCode, shadowOf(login).getResultCode(), null);
		assertEquals("学员1302同学", text(pd, R.id.tabspace_txt_name_title));
		assertEquals("13912341302", text(pd, R.id.personal_txt_phone));
	}

	/** The phone rule of the register and lost-password screens: 11 digits starting 13, 14, 15, 17 or 18. */
	@Test
	public void phoneRule() {
		// One valid number for each allowed second digit: 3, 4, 5, 7 and 8.
		for (String ok : new String[] { "13012345678", "14912345678", "15812345678", "17012345678", "18999999999" }) {
			assertTrue(ok, UserLogon.isMobileNum(ok));
			assertTrue(ok, LostPasswordActivity.isMobileNum(ok));
		}
		// Covers empty, the refused second digits 2, 6 and 9, ten and twelve digits, a letter, a
		// comma and a +86 prefix; both screens must agree on every case.
		for (String bad : new String[] { "", "12012345678", "16012345678", "19012345678", "1381234567",
				"138123456789", "1381234567a", "1,812345678", "+8613812345678" }) {
			assertFalse(bad, UserLogon.isMobileNum(bad));
			assertFalse(bad, LostPasswordActivity.isMobileNum(bad));
		}
	}

	/** Session cookie: kept across a restart of the app, replaced by a new login, cleared at logout; a
	 * session the server does not know gets its desc shown. */
	@Test
	public void sessionCookie() {
		// Each test starts logged out here, before any account is made.
		HttpApi api = HttpApi.getInstance();
		assertFalse(api.isLogin());
		registerAndLogin("13912341401", "pw1401");
		String first = api.getCookieStorage().getCookies();
		assertTrue(first.matches("PHPSESSID=[0-9a-f]{32}"));

		// Restart: HttpApi joined again to the same preferences; the kept session still works.
		api.setmCon(app());
		// After HttpApi is joined to the application context again, the login and the same cookie
		// are read back from preferences.
		assertTrue(api.isLogin());
		assertEquals(first, api.getCookieStorage().getCookies());
		RevisePassword rp = reviseFromMyTab();
		// Changing the password needs a live session, so success proves the kept cookie is still
		// accepted.
		revise(rp, "pw1401", "pw1402", "pw1402");
		waitForToast("密码修改成功");

		// A second login replaces the session rather than adding one.
		LoginPage login = start(LoginPage.class);
		// The password changed above is needed for this login.
		login(login, "13912341401", "pw1402");
		waitFor(login::isFinishing);
		String second = api.getCookieStorage().getCookies();
		assertTrue(second.matches("PHPSESSID=[0-9a-f]{32}"));
		assertNotEquals(first, second);

		// Logging out empties the cookie string to "", drops the user id, and the 我的 tab shows 未登录
		// again.
		api.clearLoginData();
		assertFalse(api.isLogin());
		assertEquals("", api.getCookieStorage().getCookies());
		assertNull(api.getLoginUserId());
		assertEquals("未登录", text(openTab("我的"), R.id.tabspace_txt_name));

		// A well-formed session id the server never issued.
		api.getCookieStorage().addCookie("PHPSESSID", "0123456789abcdef0123456789abcdef");
		rp = reviseFromMyTab();
		revise(rp, "pw1402", "pw1403", "pw1403");
		// The server refuses the unknown session, and the screen shows its re-login message.
		waitForToast("登录已失效，请重新登录");
	}
}
