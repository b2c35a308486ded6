/*
 * Sends the shared heartbeat payload on the shared alternate socket every 50 seconds while running
 * holds; any exception, including InterruptedException from an interrupt during sleep, ends the
 * thread.
 */
package com.mitetor.finance.network;

import com.mitetor.finance.util.AltSocketHolder;

public class AltHeartbeatThread extends Thread {
	private boolean running;

	public void setRunning(boolean running) {
		this.running = running;
	}
	
	@Override
	public void run() {
		while(running){
			try {
				sleep(50000);
				if(AltSocketHolder.socket != null && !AltSocketHolder.socket.isClosed() ){
					AltSocketHolder.sendPacket.setData(AltSocketHolder.heartbeatData);
					AltSocketHolder.socket.send(AltSocketHolder.sendPacket);
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

}
