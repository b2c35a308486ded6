/*
 * Runs one connection to the host over the socket held in AltSocketHolder: start hands opening it
 * to a background connect thread, which then starts the receive and heartbeat threads through
 * startReceiver and startHeartbeat. stop closes that socket and winds both threads down. The
 * socket is static, so every session shares it.
 */
package com.mitetor.finance.network;

import android.os.Handler;

import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.util.AltSocketHolder;
import com.mitetor.finance.util.NetworkService;

/**
 * 网络会话类
 */
public class AltSession {
	
    private AltReceiveThread receiveThread;
    
    private AltHeartbeatThread heartbeatThread;
    
    private Handler handler;
    
    String host;
    
    private ResultCallback listener;
    
    private NetworkService parser;
    
    public AltSession(String host, ResultCallback listener, NetworkService parser, Handler handler){
    	this.host = host;
    	this.listener = listener;
    	this.parser = parser;
    	this.handler = handler;
    }
    
    /**
     * Returns at once; the socket is opened on a new thread named onResume.
     */
    public void start() {
        new AltSessionConnectThread(this, "onResume").start();
    }
    
    public void stop() {
        // Closing first makes a receive blocked on the socket throw, so the receive thread can
        // leave its loop.
        AltSocketHolder.closeSocket();
        
        if( receiveThread != null) {
            receiveThread.setRunning(false);
            try {
                receiveThread.interrupt();
            } catch (Exception e) {
            } finally {
            	// Cleared so a later start creates new threads rather than reusing stopped ones.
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
    
    /**
     * Called from the connect thread only after the socket has opened.
     */
    final void startReceiver() {
        this.receiveThread = new AltReceiveThread(listener, parser, handler);
        this.receiveThread.setRunning(true);
        this.receiveThread.start();
    }
    
    final void startHeartbeat() {
        this.heartbeatThread = new AltHeartbeatThread();
        this.heartbeatThread.setRunning(true);
        this.heartbeatThread.start();
    }
}
