/*
 * Tests a socket push service: a user registers by connecting, sending its id as a UTF string and
 * receiving an empty UTF reply, and the server keeps the socket in Server.clientMap under that id.
 * Client4Web.startCient pushes text to such a stored socket. The listener and clientMap are static
 * and shared by all tests, so each test uses its own user ids.
 */
package com.lordevia.chengszj.common.util.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

public class SocketTest {

	static SocketListener listener = new SocketListener();

	@BeforeClass
	public static void startListener() throws Exception {
		listener.contextInitialized(null);
		// Registering here blocks until the listener really accepts connections, so no test starts
		// before the port is open.
		register(6768, "0");
	}

	static Socket register(int port, String userid) throws Exception {
		// Only ConnectException is retried, up to 101 attempts 50 ms apart (about 5 s), because
		// the server may still be binding.
		for (int i = 0;; i++) {
			try {
				Socket socket = new Socket("127.0.0.1", port);
				socket.setSoTimeout(5000);
				new DataOutputStream(socket.getOutputStream()).writeUTF(userid);
				assertEquals("", new DataInputStream(socket.getInputStream()).readUTF());
				return socket;
			} catch (ConnectException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	static void await(BooleanSupplier condition) throws Exception {
		// Polls up to 100 times at 50 ms, then asserts the condition once more so a timeout fails
		// the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void listenerServerRegistersUser() throws Exception {
		register(6768, "1");
		assertTrue(Server.clientMap.containsKey("1"));
		List<Future<Socket>> clients = new ArrayList<Future<Socket>>();
		for (int i = 0; i < 20; i++) {
			String userid = "many" + i;
			// Each registration runs on its own executor, so the 20 registrations reach the server
			// concurrently.
			clients.add(Executors.newSingleThreadExecutor().submit(() -> register(6768, userid)));
		}
		for (Future<Socket> client : clients) {
			client.get(10, TimeUnit.SECONDS);
		}
		listener.contextDestroyed(null);
		// Binding a fresh ServerSocket succeeds only once the destroyed listener has released
		// 6768, so the restart below cannot collide with it.
		await(() -> {
			try {
				new ServerSocket(6768).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		listener.contextInitialized(null);
		register(6768, "1");
	}

	@Test
	public void webPushesToRegisteredUser() throws Exception {
		Socket socket = register(6768, "2");
		Client4Web.startCient(Server.clientMap.get("2"), "hello");
		assertEquals("hello", new DataInputStream(socket.getInputStream()).readUTF());
	}

	@Test
	public void clientReceivesPushesUntilClosed() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Future<?> client = Executors.newSingleThreadExecutor().submit(() -> {
				Client4a.main(new String[] { "127.0.0.1" });
				return null;
			});
			// An empty received message shows Client4a has registered as "137", so the push below
			// has a target.
			await(() -> printed.toString().contains("receive message=\n"));
			Client4Web.startCient(Server.clientMap.get("137"), "hello");
			await(() -> printed.toString().contains("receive message=hello"));
			assertTrue(printed.toString().startsWith("send message=137"));
			// Closing the server-side socket ends Client4a's receive loop, letting its main return
			// within the timeout.
			Server.clientMap.get("137").close();
			client.get(5, TimeUnit.SECONDS);
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void standaloneServerRegistersUser() throws Exception {
		Thread server = new Thread(() -> StartServer.main(null));
		server.setDaemon(true);
		server.start();
		register(6767, "3");
		assertTrue(Server.clientMap.containsKey("3"));
	}
}
