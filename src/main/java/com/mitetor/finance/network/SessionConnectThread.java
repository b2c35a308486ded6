package com.mitetor.finance.network;

import com.mitetor.finance.util.NetworkUtil;

class SessionConnectThread extends Thread {

    final Session owner;

    SessionConnectThread(Session owner, String moniker) {
        super(moniker);
        this.owner = owner;
    }

    @Override
    public void run() {
        // If openSocket throws, neither thread is started and the owner's handler gets 909, the
        // board's "send failed" message.
        try {
            // A session stopped before this ran (a tab left at once) would otherwise keep its
            // threads, which read whatever socket is open later.
            synchronized (owner) {
                if (!owner.stopped) {
                    NetworkUtil.openSocket(owner.host);
                    owner.startReceiver();
                    owner.startHeartbeat();
                }
            }
        } catch (Exception x) {
            owner.handler.sendEmptyMessage(909);
        }
    }
}
