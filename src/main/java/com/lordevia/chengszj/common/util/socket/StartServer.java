/*
 * Binds a ServerSocket on the given port and starts a new Server thread for each accepted
 * connection. This continues until accept or the bind throws.
 */
package com.lordevia.chengszj.common.util.socket;

import java.net.ServerSocket;

import org.apache.log4j.Logger;

public class StartServer implements Runnable {
	private static Logger log = Logger.getLogger(StartServer.class
			.getName());
	int port = 0;
	/**
	 * volatile because run assigns it on the accept thread and SocketListener reads it to close
	 * it.
	 */
	volatile ServerSocket server;
	public StartServer(int port){
		this.port = port;
	}
	public void run(){
		try {
			server = new ServerSocket(port);
			log.debug("server started");
			while (true) {
				Server s = new Server(server.accept());
				Thread startServer = new Thread(s);
				startServer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {
		try {
			// The standalone entry point uses port 6767, not the 6768 used by SocketListener and
			// Client4a.
			ServerSocket server = new ServerSocket(6767);
			System.out.println("server started");
			while (true) {
				Server s = new Server(server.accept());
				Thread startServer = new Thread(s);
				startServer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
