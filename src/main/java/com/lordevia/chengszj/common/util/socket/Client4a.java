/*
 * A test client that connects, sends one string with writeUTF, and then blocks, printing every UTF
 * string the peer sends back. It stops only when an IOException occurs.
 */
package com.lordevia.chengszj.common.util.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Client4a {

	public static void main(String[] args) throws Exception {
		// The first argument is used as the host if one is given. Port 6768 is the port
		// SocketListener starts StartServer on.
		startCient(args.length > 0 ? args[0] : "203.0.113.10",6768, "137");
	}
	
	
	public static void startCient(String ip,int port, String message) {
		Socket server = null;
		try {
			server = new Socket(ip, port);
			// 在一个单线程中，客户端的Socket对象保存着这个客户端对象所连接的服务器端
			server.setKeepAlive(true);
			DataOutputStream dos = new DataOutputStream(
					server.getOutputStream());
			dos.writeUTF(message);
			dos.flush();

			System.out.println("send message=" + message);
			DataInputStream dis = null;
			// This loop exits only by an exception, for example an EOFException once the server
			// closes the socket.
			while (true) {
				dis = new DataInputStream(server.getInputStream());
				String msg = dis.readUTF();// 这里输入服务器给你发出的信息，并且readUTF是堵塞的，也就是说在读到信息前，会在这里一一直停着
				System.out.println("receive message=" + msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
