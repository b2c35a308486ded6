/*
 * Sends the shared heartbeat payload over NetworkUtil's socket every 10 seconds while running
 * holds; any exception, an interrupt during sleep included, ends the thread.
 */
package com.mitetor.finance.network;

import com.mitetor.finance.util.NetworkUtil;

public class HeartbeatThread extends Thread {
	private boolean running;

	public void setRunning(boolean running) {
		this.running = running;
	}
	
	
	@Override
	public void run() {
		while(running){
			try {
				sleep(10000);
				if(NetworkUtil.socket != null && !NetworkUtil.socket.isClosed() ){
					NetworkUtil.sendPacket.setData(NetworkUtil.heartbeatData);
					NetworkUtil.socket.send(NetworkUtil.sendPacket);
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		
	}

}
