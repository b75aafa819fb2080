/*
 * Wraps one push socket: resolveServer finds the server, connect opens the socket and sends the
 * token, handleData turns received frames into broadcasts, and ping writes heartbeat frames.
 * PushService calls connect, then reads frames from getInputStream; ping skips its write until a
 * stream exists. host and port are also written by GatewayCallback during resolveServer.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpPostTask;
import com.fenrenix.push.service.protobuf.Msg;
import com.fenrenix.push.service.protobuf.Pb$Msg;
import com.fenrenix.push.service.protobuf.Pb$Ping;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.IoUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PushConnection {

	private Socket socket;
	private Context context;
	private InputStream input;
	private OutputStream output;
	private final String tag = PushConnection.class.getName();
	/**
	 * Reset to 1 by connect, so the first ping on each socket carries seq 1.
	 */
	private int pingSeq = 1;
	private String className = this.getClass().getSimpleName();
	String host = null;
	int port = 0;

	public PushConnection(Context context, Handler handler) {
		this.context = context;
		AppUtil.init(this.context, handler);
	}

	/**
	 * 300000 ms, that is five minutes; PushService passes it to AppUtil.setHeartbeatInterval.
	 */
	public static long getHeartbeatInterval() {
		return 300000L;
	}

	private ServerAddress resolveServer() {
		ServerAddress address = new ServerAddress();
		if (context != null) {
			// Settings.System values override the gateway: a stored mpush_ip is used with
			// mpush_port, or 6000 when no port is stored. This runs on each call, so an earlier
			// host is replaced, possibly by null.
			this.host = Settings.System.getString(context.getContentResolver(), "mpush_ip");
			this.port = Settings.System.getInt(context.getContentResolver(), "mpush_port", 6000);
		}
		if (host == null) {

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (String appId : AppUtil.getAppIds(PushEntity.MPUSH_APPID)) {
				pairs.add(new BasicNameValuePair("app", appId));
			}
			// post() runs on this thread, so GatewayCallback has set host and port before they are
			// read below; if the gateway fails or answers non-200, host stays null and connect
			// logs loc failed.
			new HttpPostTask(PushService.gatewayUrl + "/api/q/a/" + AppUtil.getToken(), pairs, new GatewayCallback(this)).post();
		}
		Logger.info(tag, "ip: " + this.host + " port: " + this.port);
		address.host = host;
		address.port = port;
		PushStorage.put(PushEntity.MPUSH_IP, host);
		return address;
	}

	public final void connect() throws IOException {
		Logger.error(tag, "close: " + this.input);
		IoUtil.close(this.input);
		IoUtil.close(this.output);
		this.input = null;
		this.output = null;
		this.pingSeq = 1;
		AppUtil.reportStatus(className + " init");
		this.socket = new Socket();
		ServerAddress address = this.resolveServer();
		if (address.host != null) {
			// Connect times out after 8000 ms; the first frame sent is the token, framed by
			// AppUtil.encode.
			this.socket.connect(new InetSocketAddress(address.host, address.port), 8000);
			this.input = this.socket.getInputStream();
			this.output = this.socket.getOutputStream();
			AppUtil.reportStatus(className + " connected");
			byte[] frame = AppUtil.encode(AppUtil.getToken().getBytes());
			this.output.write(frame);
			this.output.flush();
		} else {
			Logger.error(tag, "loc failed");
		}
	}

	public final void handleData(byte[] bytes) {
		// Frames of one byte or less are ignored; the first byte selects the kind, and only 0, a
		// message, is handled.
		if (bytes.length > 1) {
			switch (bytes[0]) {
			case 0:
				Pb$Msg pbMsg = (Pb$Msg) AppUtil.deserialize(bytes, Pb$Msg.class);
				if ((pbMsg != null) && (this.context != null)) {
					Msg msg = AppUtil.toMsg(pbMsg);
					try {
						JSONObject jo = new JSONObject(msg.d);
						JSONObject json = new JSONObject();
						json.put("id", jo.optString("id"));
						json.put("title", jo.optString("title"));
						json.put("content", jo.optString("content"));
						int type = 0 ;
						if(!jo.isNull("action")){
							json.put("action", jo.getJSONObject("action"));
							// getInt throws JSONException when tp is absent, so the catch below
							// logs it and no broadcast is sent.
							type = jo.getJSONObject("action").getInt("tp");
							
						}
						if(!jo.isNull("ex")){
							json.put("ex", jo.getJSONObject("ex"));
						}
						Logger.debug(tag, jo.toString());
						Intent intent = new Intent();
						// Example: action {tp:1} goes out as ACTION_PUSH_SHOW with extra
						// push_show_msg; no action leaves type 0 and sends ACTION_PUSH_MESSAGE
						// with message_string.
						if(type == 0){
							intent.setAction(PushEntity.ACTION_PUSH_MESSAGE);
							intent.putExtra("message_string", json.toString());
						}else{
							intent.setAction(PushEntity.ACTION_PUSH_SHOW);
							intent.putExtra("push_show_msg", json.toString());
						}
						// Limits delivery to the package named by the message's app field.
						intent.setPackage(pbMsg.getApp());
						this.context.sendBroadcast(intent);
					} catch (JSONException e) {
						Logger.error(tag, e.getMessage());
					}
				}
				break;
			}
		}
	}

	public final void ping() {
		try {
			if (this.output != null) {
				Pb$Ping ping = Pb$Ping.newBuilder().setSeq(this.pingSeq++).build();
				byte[] frame = AppUtil.encode(ping);
				this.output.write(frame);
				this.output.flush();
				AppUtil.reportStatus(className + " done: ping");
			} else {
				AppUtil.reportStatus("skip: ping");
			}
			// Runs after the write or the skip, but not when the write throws.
			PushBootstrap.initialize();
		} catch (Exception e) {
			Logger.error(tag, e.getMessage());
		}
	}

	public final InputStream getInputStream() {
		return input;
	}
}
