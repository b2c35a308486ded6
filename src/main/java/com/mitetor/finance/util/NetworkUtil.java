/*
 * Static state for the quote stream. prepare creates the receive packet. openSocket stores the
 * subscription bytes, which double as the heartbeat, and sends them. prepareReceivePacket resets
 * the packet before each receive. Reopening with a new subscription closes the old socket first,
 * so only one subscription is live at a time.
 */
package com.mitetor.finance.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Holds the one UDP socket of the live quote stream, shared by Session's threads. The socket
 * sends its subscription (a code, a market key, "c1|c2|..." or "") to the quote server, which
 * answers with one JSON quote a datagram; HeartbeatThread sends the same text again every 10 s.
 */
public class NetworkUtil {
	static final String HOST = "market.example";
	static final int PORT = 9001;

	public static DatagramSocket socket;
	public static DatagramPacket sendPacket;
	public static DatagramPacket receivePacket;
	public static byte[] heartbeatData;

	/**
	 * Sets up the packet the receive thread reads into, before a session starts.
	 */
	public static void prepare() {
		// 1024 bytes; a longer datagram is cut to fit.
		receivePacket = new DatagramPacket(new byte[1024], 1024);
	}

	/**
	 * Runs on a worker thread: resolves the host, opens the socket and sends the subscription.
	 */
	public static void openSocket(String subscription) throws Exception {
		// A subscription change replaces the whole socket rather than sending on the old one.
		closeSocket();
		// UTF-8 gives the same bytes on every device; an empty subscription sends a zero-length
		// datagram.
		heartbeatData = subscription.getBytes("UTF-8");
		sendPacket = new DatagramPacket(heartbeatData, heartbeatData.length, InetAddress.getByName(HOST), PORT);
		// Bound to a system-chosen local port, to which the server's quotes are sent back.
		socket = new DatagramSocket();
		socket.send(sendPacket);
	}

	public static void closeSocket() {
		// The field keeps the closed socket until openSocket replaces it.
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Zeroes the buffer, since the receiver decodes its first 1000 bytes whatever the packet length.
	 */
	public static void prepareReceivePacket() {
		Arrays.fill(receivePacket.getData(), (byte) 0);
		// Widens the length back to the whole buffer, because receive leaves it at the size of the
		// last datagram.
		receivePacket.setLength(receivePacket.getData().length);
	}
}
