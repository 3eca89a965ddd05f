package com.brirovo.zkwx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brirovo.stubserver.SchoolServer;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TestBriroVoApp;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the server replacement, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriroVoApp.class)
public abstract class AppTestBase {
	protected static SchoolServer server;

	static {
		// -Dserver.port=N runs against a server replacement already started (README); else one starts here
		String port = System.getProperty("server.port");
		if (port == null) {
			try {
				server = SchoolServer.start(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			port = String.valueOf(server.getPort());
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyHost", "127.0.0.1");
		setProxyPort(port);
		System.setProperty("http.nonProxyHosts", "");
		// the server replacement's certificate for the school's API host
		System.setProperty("javax.net.ssl.trustStore", SchoolServer.KEYSTORE);
		System.setProperty("javax.net.ssl.trustStorePassword", SchoolServer.PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	/** Where every request goes: the server replacement's port, or another (a closed one for a network failure). */
	protected static void setProxyPort(String port) {
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyPort", port);
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds (background requests post their answers there). */
	protected static void waitFor(BooleanSupplier done) {
		waitFor(done, 15000);
	}

	protected static void waitFor(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(app(), cls));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> c = Robolectric.buildActivity(cls, intent);
			return c.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The activity the given one asked to start next, started as Robolectric would not do by itself. */
	protected static <T extends Activity> T startNext(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new AssertionError("no activity started");
		return start(next);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void setText(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	protected static void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Registers the phone through HttpApi with the code the server logged. */
	protected static void register(String phone, String pwd) {
		final String[] answer = new String[1];
		HttpApi.getInstance().phoneCode(phone, (status, resp, cookies) -> answer[0] = resp);
		waitFor(() -> answer[0] != null);
		answer[0] = null;
		HttpApi.getInstance().register(phone, "学员" + phone.substring(7), pwd, server.lastCode(phone), "0",
				(status, resp, cookies) -> answer[0] = resp);
		waitFor(() -> answer[0] != null);
	}

	/** Registers the phone, then logs in on LoginPage. */
	protected static void registerAndLogin(String phone, String pwd) {
		register(phone, pwd);
		LoginPage login = start(LoginPage.class);
		setText(login, R.id.loginPageUsername, phone);
		setText(login, R.id.loginPagePasswd, pwd);
		click(login, R.id.loginpage_login);
		waitFor(login::isFinishing);
	}
}
