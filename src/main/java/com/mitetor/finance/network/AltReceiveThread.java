/*
 * Blocks on the shared alternate socket, turns each received datagram into a string and hands it
 * to the listener, looping while running holds and the socket is open.
 */
package com.mitetor.finance.network;

import android.os.Handler;

import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.util.AltSocketHolder;
import com.mitetor.finance.util.NetworkService;

public class AltReceiveThread extends Thread {
	
	private boolean running;
	private ResultCallback listener;
	private Handler handler;
	private NetworkService parser;
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public AltReceiveThread(ResultCallback listener, NetworkService parser, Handler handler){
		super();
		this.listener = listener;
		this.handler = handler;
		this.parser = parser;
	}
	
	@Override
	public void run() {
		while(running){
			try {
				if(AltSocketHolder.socket != null && !AltSocketHolder.socket.isClosed() ){										
					AltSocketHolder.prepareReceivePacket();
					// receive blocks until a datagram arrives; when a session closes the socket
					// this throws, the exception is logged, and the loop then rechecks running.
					AltSocketHolder.socket.receive(AltSocketHolder.receivePacket);

					// Only the bytes this packet brought are decoded.
					String r = new String(AltSocketHolder.receivePacket.getData(),0, AltSocketHolder.receivePacket.getLength());
					if(listener != null)
						listener.onResult(r);

					int start=r.indexOf("{");
					int end=r.indexOf("}");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
