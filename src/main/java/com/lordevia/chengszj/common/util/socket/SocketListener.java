/*
 * Ties the socket server to the web application's lifecycle. On startup it runs StartServer on
 * port 6768 in a daemon thread. On shutdown it closes that ServerSocket, which makes the blocked
 * accept throw.
 */
package com.lordevia.chengszj.common.util.socket;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class SocketListener implements ServletContextListener {
	private static Logger log = Logger.getLogger(SocketListener.class
			.getName());
	private StartServer server;

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		log.debug("contextDestroyed---------------------------------");
		try {
			// server.server is null if binding has not happened yet, and the catch absorbs that
			// case.
			server.server.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		log.debug("contextInitialized---------------------------------");
		server = new StartServer(6768);
		Thread startServer = new Thread(server);
		startServer.setDaemon(true);// 将该线程设置为服务线程
		startServer.start();
	}
}
