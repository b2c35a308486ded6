package com.mitetor.finance.network;

import com.mitetor.finance.util.AltSocketHolder;

class AltSessionConnectThread extends Thread {

    final AltSession owner;

    AltSessionConnectThread(AltSession owner, String moniker) {
        super(moniker);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
        	// A failure here means no receive or heartbeat thread is started; it is logged.
        	AltSocketHolder.openSocket(owner.host);
            owner.startReceiver();
            owner.startHeartbeat();
            
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
