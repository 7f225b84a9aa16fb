/*
 * Handles one accepted connection on its own thread. It reads a user id as the first UTF string
 * and registers the socket under that id in the static clientMap, which all threads share. It then
 * replies with an empty UTF string. The socket is left open after a successful run.
 */
package com.lordevia.chengszj.common.util.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

public class Server implements Runnable {
	private static Logger log = Logger.getLogger(Server.class.getName());
	public static Hashtable<String, Socket> clientMap = new Hashtable<String, Socket>();
	private Socket client;

	public Server(Socket c) {
		this.client = c;
	}

	private static final int HELLO_ID = 1;

	public void run() {
		try {
			DataInputStream dis = new DataInputStream(client.getInputStream());
			String userid =  dis.readUTF();
			log.debug("receive message"+ userid);
			// put returns the socket previously stored under this id. A second connection with the
			// same id replaces the first one, and the first is closed.
			Socket old = clientMap.put(userid, client);
			if (old != null) {
				old.close();
			}
			// Hashtable methods lock on the table itself, so this block stops other threads' puts
			// while the entries are iterated.
			synchronized (clientMap) {
				for(Map.Entry<String, Socket> e: clientMap.entrySet()){
					log.debug(e.getKey() +"--->"+ e.getValue());
				}
			}
			log.debug("receive message"+ userid +client);
			DataOutputStream dos = new DataOutputStream(
					client.getOutputStream());
			dos.writeUTF("");
			dos.flush();

		} catch (IOException e) {
			log.error(" receive message error=" +e.getMessage());
			e.printStackTrace();
			try {
				client.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
}
