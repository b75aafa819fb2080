package com.fenrenix.push.service;

/**
 * Runs PushService.handleConnection for the given connection off the caller's thread.
 */
final class ServiceCommandTask implements Runnable {

    final PushService service;
    private final PushConnection connection;

    ServiceCommandTask(PushService service, PushConnection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void run() {
        PushService.handleConnection(this.service, this.connection);
    }
}
