/*
 * Background service that owns the push connections and keeps them running. onCreate builds one
 * PushConnection, the command queue and the gateway URL; each start broadcasts the token, queues
 * any cmd extra, then tries to bind a named local socket and, only if that works, starts a
 * PingQueueWorker thread and submits a ServiceCommandTask per connection. handleConnection reads
 * frames until the connection fails and then schedules a ServiceRetryTask on the same
 * single-thread scheduler.
 */
package com.fenrenix.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.os.Handler;
import android.os.IBinder;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Push服务类
 *
 */
public final class PushService extends Service {

	/**
	 * Sized to the connection count, one here, so offer drops a cmd while another is still queued.
	 */
	static BlockingQueue commandQueue;
	static String TAG = PushService.class.getName();
	public static String gatewayUrl = PushEntity.MPUSH_GATEWAY;
	private Handler handler;
	private List<PushConnection> connections = new ArrayList<PushConnection>();
	/**
	 * One thread, so submitted and scheduled tasks run one at a time.
	 */
	ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final IBinder binder = new PushServiceBinder(this);
	private LocalServerSocket lockSocket;
	
	@Override
	public final IBinder onBind(Intent intent) {
		return this.binder;
	}

	protected static void start(Context context) {
		Intent intent = new Intent(context, PushService.class);
		context.startService(intent);
	}

	// 连接并循环读取数据，断开后 10 秒重连
	static void handleConnection(PushService service, PushConnection connection) {
		if (AppUtil.isNetworkAvailable(service.getApplicationContext())) {
			try {
				connection.connect();
				DataInputStream stream = new DataInputStream(connection.getInputStream());
				Logger.info(TAG, "read: " + stream);
				// Ends only through an exception, such as a read error, EOF or a negative frame
				// length.
				while (true) {
					byte[] data = readFrame(stream);
					Logger.info(TAG, "onData: " + new String(data, "UTF-8"));
					connection.handleData(data);
				}
			} catch (Exception e) {
				// Counts failed connections in Prefs under MPUSH_SHARED_LINE_ERROR; the cast
				// expects an Integer stored there.
				int errorCount = (Integer) Prefs.get(PushEntity.MPUSH_SHARED_LINE_ERROR, 0);
				Prefs.put(PushEntity.MPUSH_SHARED_LINE_ERROR, errorCount + 1);
				Logger.error(TAG, "read :" + e.getMessage());
			}
		} else {
			Logger.error(TAG, "Network disconnected");
		}
		// Reached both after a failure and when there is no network, so a retry is queued 10
		// seconds later in either case.
		service.scheduler.schedule(new ServiceRetryTask(service, connection), 10L, TimeUnit.SECONDS);
	}

	// 按长度前缀读取一帧数据，内存随实际收到的字节增长
	private static byte[] readFrame(DataInputStream stream) throws IOException {
		// A frame is a 4-byte big-endian length, then that many bytes. Example: length 20000 is
		// read in chunks of at most 8192, such as 8192, 8192 and 3616, while the output only grows
		// as bytes arrive; length 0 returns an empty array.
		int length = stream.readInt();
		if (length < 0) {
			throw new IOException("invalid frame length: " + length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buffer = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
			if (read < 0) {
				throw new EOFException();
			}
			out.write(buffer, 0, read);
			remaining -= read;
		}
		return out.toByteArray();
	}
	
	@Override
	public final void onCreate() {
		super.onCreate();
		handler = new Handler(getApplicationContext().getMainLooper());
		this.connections.add(new PushConnection(getApplicationContext(), this.handler));
		commandQueue = new LinkedBlockingQueue(this.connections.size());
		gatewayUrl = AppUtil.getMetaData(getApplicationContext(), "MPUSH_GATEWAY");
		// Manifest meta-data MPUSH_GATEWAY wins; without it the default from PushEntity is used.
		gatewayUrl = gatewayUrl == null ? PushEntity.MPUSH_GATEWAY : gatewayUrl;
		System.out.println("MPUSH_GATEWAY: "+gatewayUrl);
	}

	@Override
	public final void onDestroy() {
		// PushServiceReceiver routes this cmd broadcast to PushMessageDispatcher.handleHeartbeat.
		Intent intent = new Intent(PushEntity.ACTION_PUSH_SERVICE_CMD);
		intent.putExtra("cmd", "relive");
		sendBroadcast(intent);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Intent tokenIntent = new Intent();
			tokenIntent.setAction(PushEntity.ACTION_PUSH_TOKEN);
			String token = AppUtil.getToken();
			tokenIntent.putExtra("message_string", token);
			sendBroadcast(tokenIntent);
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
		// START_STICKY restarts can deliver a null intent, hence the check.
		String cmd = intent != null ? intent.getStringExtra("cmd") : null;
		try {
			if (cmd != null) {
				commandQueue.offer(intent.getStringExtra("cmd"));
			}
			// Binding a local socket named from package and gateway keeps a second start from
			// launching workers again: if the name is taken, IOException skips the loop. The socket is
			// kept so that it holds the name while the service lives.
			lockSocket = new LocalServerSocket(AppUtil.getSocketName(PushService.class.getPackage().getName() + gatewayUrl));
			for (PushConnection conn : connections) {
				// The same five-minute interval is set again for each connection.
				AppUtil.setHeartbeatInterval(getApplicationContext(), PushConnection.getHeartbeatInterval());
				new Thread(new PingQueueWorker(this,conn)).start();
				this.scheduler.submit(new ServiceCommandTask(this, conn));
			}
		} catch (IOException e) {
			Logger.error(TAG, "LocalServerSocket " + e.getMessage());
		} catch (Exception e) {
			Logger.error(TAG, "error: " + e.getMessage());
		}
		return START_STICKY;
	}
}
