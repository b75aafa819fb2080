package com.fenrenix.push.service;

import com.fenrenix.push.util.Logger;

/**
 * 命令派发者
 */
final class PingQueueWorker implements Runnable {

    final PushService service;
    private PushConnection connection;

    public PingQueueWorker(PushService service, PushConnection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void run() {
    	 while (true) {
            try {
            	 String command = (String) PushService.commandQueue.take();//阻塞等待命令
            	 if("ping".equals(command)){
            		 this.connection.ping();
            	 }
            } catch (InterruptedException e) {
            	 Logger.error(PushService.TAG, e.getMessage());
            	 return;
            }
        }
    }
}
