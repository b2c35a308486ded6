/*
 * Reads datagrams from NetworkUtil's shared socket, parses each one that holds braces into a
 * PriceData, posts it to the handler as message 903, then passes the raw text to the listener.
 */
package com.mitetor.finance.network;

import android.os.Handler;
import android.os.Message;

import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;

public class ReceiveThread extends Thread {
	
	private boolean running;
	private ResultCallback listener;
	private Handler handler;
	private NetworkService parser;
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public ReceiveThread(ResultCallback listener, NetworkService parser, Handler handler){
		super();
		this.listener = listener;
		this.handler = handler;
		this.parser = parser;
	}
	
	@Override
	public void run() {
		while(running){
			try {
				if(NetworkUtil.socket != null && !NetworkUtil.socket.isClosed() ){										
					NetworkUtil.prepareReceivePacket();
					NetworkUtil.socket.receive(NetworkUtil.receivePacket);

					// Decodes a fixed 1000 bytes of the buffer and trims characters up to space
					// from both ends.
					String r = new String(NetworkUtil.receivePacket.getData(),0, 1000).trim();
					int start=r.indexOf("{");
					int end=r.indexOf("}");
			
					PriceData pd = null;
					if(start >= 0 && end >= 0){
						pd = parser.parseQuote(r, null);
					}
					
					if(pd != null){
						// Rechecked after parsing so a quote parsed just as the session stops is
						// not posted.
						if(running == true){
							Message msg = handler.obtainMessage();
							msg.what = 903;  //报价数据
							msg.obj = pd;
							handler.sendMessage(msg);
							
							if(listener != null)
								listener.onResult(r);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
