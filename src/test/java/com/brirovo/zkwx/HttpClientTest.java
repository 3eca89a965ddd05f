/*
 * Checks the status code HttpClientUtil hands to its callback for two network failures, using
 * local sockets instead of the stub server. post sends one asynchronous POST and waits up to 40
 * seconds for the callback. The test aims it first at a port that was just closed, then at a
 * socket that accepts the connection but never replies, and checks that the second case takes at
 * least 14 seconds.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirovo.zkwx.http.HttpClientUtil;

import org.junit.Test;

import java.net.ServerSocket;
import java.net.Socket;

/** HttpClientUtil's status codes: 2 when the connection is refused, 3 when the server never answers. */
public class HttpClientTest extends AppTestBase {
	private static int post(int port) {
		// The one-element array lets the lambda store the status; 0 means the callback has not run
		// yet, so waitFor polls for a non-zero value.
		int[] status = new int[1];
		HttpClientUtil hcu = new HttpClientUtil("http://127.0.0.1:" + port + "/a/login", HttpClientUtil.METHOD_POST,
				(s, resp, cookies) -> {
					status[0] = s;
				});
		hcu.addParam("phone", "13912349901");
		hcu.asyncConnect();
		waitFor(() -> status[0] != 0, 40000);
		return status[0];
	}

	@Test
	public void refusedGives2SilentServerGives3() throws Exception {
		// Straight to 127.0.0.1, not through the proxy the app tests set.
		String nonProxy = System.getProperty("http.nonProxyHosts");
		System.setProperty("http.nonProxyHosts", "127.0.0.1");
		try {
			int closed;
			// Binding port 0 picks a free port, and closing it at once leaves nothing listening
			// there, so the connection is refused.
			try (ServerSocket s = new ServerSocket(0)) {
				closed = s.getLocalPort();
			}
			assertEquals(2, post(closed));

			try (ServerSocket silent = new ServerSocket(0)) {
				// The thread accepts the connection and holds it for 30 seconds without writing,
				// so the client has to wait for its timeout; as a daemon that is then interrupted,
				// it does not outlive the test.
				Thread accepter = new Thread(() -> {
					try (Socket held = silent.accept()) {
						Thread.sleep(30000);
					} catch (Exception e) {
					}
				});
				accepter.setDaemon(true);
				accepter.start();
				long t0 = System.currentTimeMillis();
				assertEquals(3, post(silent.getLocalPort()));
				// At least 14 seconds passed, so status 3 came from waiting, not from a refusal.
				assertTrue(System.currentTimeMillis() - t0 >= 14000);
				accepter.interrupt();
			}
		} finally {
			// The property is restored to its earlier value, or cleared if it was unset.
			if (nonProxy == null)
				System.clearProperty("http.nonProxyHosts");
			else
				System.setProperty("http.nonProxyHosts", nonProxy);
		}
	}
}
