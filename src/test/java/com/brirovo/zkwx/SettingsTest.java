/*
 * Checks the settings screen opened from the 我的 tab. The Wi-Fi toggle starts on, and one tap
 * stores false in HttpApi, which a newly opened settings screen shows. The version row reports
 * that this is the latest version. The change-password form is then run through its refusals and
 * finally a success.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.RevisePassword;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.main.my.SettingPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 14: settings (Wi-Fi toggle, version check, change password). */
public class SettingsTest extends AppTestBase {
	@Test
	public void wifiToggleKeptVersionToastAndChangePassword() {
		registerAndLogin("13912341501", "pw1501");
		TabSpacePage my = AccountTest.openTab("我的");
		click(my, R.id.tabspace_lin_shezhi);
		SettingPage set = startNext(my);
		ToggleButton tog = set.findViewById(R.id.mTogBtn);
		assertTrue(tog.isChecked());
		tog.performClick();
		assertFalse(HttpApi.getInstance().getWifi());
		click(my, R.id.tabspace_lin_shezhi);
		SettingPage again = startNext(my);
		assertFalse(((ToggleButton) again.findViewById(R.id.mTogBtn)).isChecked());

		click(set, R.id.setting_lin_banben);
		assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());

		click(set, R.id.setting_lin_xiugaimima);
		RevisePassword rp = startNext(set);
		// The empty and mismatch checks toast at once, so they need no wait. The wrong old
		// password and the success come back from the server, so waitForToast is used for them.
		AccountTest.revise(rp, "", "", "");
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		AccountTest.revise(rp, "pw1501", "", "new1501");
		assertEquals("新密码或确认密码不能为空", ShadowToast.getTextOfLatestToast());
		AccountTest.revise(rp, "pw1501", "new1501", "new1502");
		assertEquals("确认密码输入错误", ShadowToast.getTextOfLatestToast());
		AccountTest.revise(rp, "bad", "new1501", "new1501");
		waitForToast("旧密码错误");
		AccountTest.revise(rp, "pw1501", "new1501", "new1501");
		waitForToast("密码修改成功");
	}
}
