/*
 * Runs one quote connection over NetworkUtil's static socket: start hands the open to a
 * SessionConnectThread, which starts the receive and heartbeat threads. The connect thread holds
 * this session's lock while it checks stopped and opens, and stop takes the same lock, so a stop
 * either waits for the open and then tears it down, or comes first and the open never happens.
 */
package com.mitetor.finance.network;

import android.os.Handler;

import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;

/**
 * 网络会话类
 */
public class Session {
	
    private ReceiveThread receiveThread;
    
    private HeartbeatThread heartbeatThread;
    
    /**
     * Package-private so the connect thread can report a failed open on it.
     */
    Handler handler;
    
    String host;
    
    private ResultCallback listener;
    
    private NetworkService parser;

    /** Set by stop(), so a connect thread that runs after it opens nothing. */
    boolean stopped;
    
    public Session(String host, ResultCallback listener, NetworkService parser, Handler handler){
    	this.host = host;
    	this.listener = listener;
    	this.parser = parser;
    	this.handler = handler;
    }
    
    public void start() {
        new SessionConnectThread(this, "onResume").start();
    }
    
    /**
     * stopped is never cleared, so a session that has been stopped cannot be started again; a
     * later start opens nothing.
     */
    public synchronized void stop() {
        stopped = true;
        NetworkUtil.closeSocket();
        
        if( receiveThread != null) {
            receiveThread.setRunning(false);
            try {
                receiveThread.interrupt();
            } catch (Exception e) {
            } finally {
            	// Cleared so a later start builds new threads instead of reusing finished ones.
            	receiveThread = null;
            }
        }
        
        if( heartbeatThread != null) {
            heartbeatThread.setRunning(false);
            try {
            	heartbeatThread.interrupt();
            } catch (Exception e) {
            } finally {
            	heartbeatThread = null;
            }
        }
    
    }
    
    final void startReceiver() {
        this.receiveThread = new ReceiveThread(listener, parser, handler);
        this.receiveThread.setRunning(true);
        this.receiveThread.start();
    }
    
    final void startHeartbeat() {
        this.heartbeatThread = new HeartbeatThread();
        this.heartbeatThread.setRunning(true);
        this.heartbeatThread.start();
    }
}
