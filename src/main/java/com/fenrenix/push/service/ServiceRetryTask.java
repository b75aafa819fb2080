package com.fenrenix.push.service;

/**
 * 交由PushService处理连接
 */
final class ServiceRetryTask implements Runnable {

    final PushService service;
    private final PushConnection connection;

    ServiceRetryTask(PushService service, PushConnection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void run() {
        PushService.handleConnection(this.service, this.connection);
    }
}
