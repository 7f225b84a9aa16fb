package com.lordevia.chengszj.common.util.socket;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class SocketListener implements ServletContextListener {
	private static Logger log = Logger.getLogger(SocketListener.class
			.getName());

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		log.debug("contextDestroyed---------------------------------");
	}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		log.debug("contextInitialized---------------------------------");
		StartServer server = new StartServer(6768);
		Thread startServer = new Thread(server);
		startServer.setDaemon(true);// 将该线程设置为服务线程
		startServer.start();
	}
}
