/*
 * Writes one message to a socket that the caller already holds, using writeUTF, and logs each
 * step. An IOException is logged and printed and is never thrown to the caller.
 */
package com.lordevia.chengszj.common.util.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

public class Client4Web {

	private static Logger log = Logger.getLogger(Client4Web.class.getName());
	public static void main(String[] args) throws Exception {
	
	}
	
	public static void startCient(Socket server, String message) {
		DataOutputStream dos = null;
		try {
			log.debug("get stream1=" +server);
			// The stream is left open because closing it would also close the socket.
			dos = new DataOutputStream(server.getOutputStream());
			log.debug("get stream=" +message);
			// writeUTF sends a two-byte length and then the bytes, which is the form Server reads
			// with readUTF.
			dos.writeUTF(message);
			dos.flush();

			log.debug("send message=" + message);
		} catch (IOException e) {
			log.debug( "send message= error=" +e.getMessage());
			e.printStackTrace();
			
		}
	}
}
