/*
 * Static state only. init must run before openSocket, which builds its packet from heartbeatData,
 * and prepareReceivePacket needs the receive packet that init creates. Each openSocket closes the
 * previous socket and opens a fresh one, so the fields always describe the newest connection.
 */
package com.mitetor.finance.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Holds the one UDP socket of the live flash stream, shared by AltSession's threads. The socket
 * registers with the flash server by sending heartbeatData, which AltHeartbeatThread sends again
 * every 50 s; the server sends each new flash item as one JSON object a datagram.
 */
public class AltSocketHolder {
	static final String HOST = "data.example";
	static final int PORT = 9002;

	public static DatagramSocket socket;
	public static DatagramPacket sendPacket;
	public static DatagramPacket receivePacket;
	public static byte[] heartbeatData;

	public static void init() {
		// The same bytes serve both as the registration and as every later heartbeat.
		heartbeatData = "flash".getBytes();
		// 1024 bytes is the most a received datagram can fill; a longer one is cut to fit.
		receivePacket = new DatagramPacket(new byte[1024], 1024);
	}

	/**
	 * Runs on a worker thread: opens the socket and registers. A null host is the flash server.
	 */
	public static void openSocket(String host) throws Exception {
		// Closing first means a reopen never leaves an earlier socket open.
		closeSocket();
		// getByName may do a DNS lookup, which is one reason this runs on a worker thread.
		sendPacket = new DatagramPacket(heartbeatData, heartbeatData.length, InetAddress.getByName(host == null ? HOST : host), PORT);
		// Bound to a local port chosen by the system; the server's datagrams come back to that
		// port.
		socket = new DatagramSocket();
		socket.send(sendPacket);
	}

	public static void closeSocket() {
		// This leaves the closed socket in the field; release also clears the field.
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Closes and drops the socket; openSocket makes a new one.
	 */
	public static void release() {
		closeSocket();
		socket = null;
	}

	/**
	 * Zeroes the buffer and makes all of it free for the next packet.
	 */
	public static void prepareReceivePacket() {
		Arrays.fill(receivePacket.getData(), (byte) 0);
		// receive shrinks the packet length to the size of the last datagram, so without this
		// reset the next datagram would be cut to that size.
		receivePacket.setLength(receivePacket.getData().length);
	}
}
