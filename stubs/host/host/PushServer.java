// Stand-in for the push gateway and push server that com.fenrenix.push talks to (the vendor's
// push backend, which can't be had here). It listens on 127.0.0.1 only.
//
// Public API:
//   new PushServer(int httpPort)   starts the HTTP gateway on httpPort and the TCP push server on a
//                                  free port; the manifest's MPUSH_GATEWAY is http://127.0.0.1:18080.
//   int tcpPort()                  the TCP push server's port.
//   List<Request> requests(String pathPrefix)
//                                  HTTP requests received so far whose path starts with pathPrefix,
//                                  in order; Request has path and params (form fields, each name
//                                  to its values in order). The gateway answers every request 200:
//                                  POST /api/q/a/<token> with "127.0.0.1:<tcpPort>", the reports
//                                  (/api/statis/<device>/<app>, /api/statis/<device>,
//                                  /api/s/r/<device>, /api/dv/<device>/screen/<app>) with "ok".
//   List<String> tokens()          the token frame of each TCP connection, in connection order.
//   List<Long> pings()             the seq of every Ping frame received, in order.
//   int connections()              TCP connections accepted so far.
//   void send(String id, String app, String json)
//                                  sends a message (tp TXT, d = json, ct = now) to the latest
//                                  client: a frame of 4-byte big-endian length, then type byte 0
//                                  and the Msg fields written with CodedOutputStream.
//   void sendFrame(byte[] body)    sends one frame with the given body to the latest client.
//   void dropClients()             closes every client connection.
//   void stop()                    closes both servers and all clients.
package host;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

	/** One HTTP request: its path and its form fields. */
	public static class Request {
		public final String path;
		public final Map<String, List<String>> params;

		Request(String path, Map<String, List<String>> params) {
			this.path = path;
			this.params = params;
		}

		/** The first value of a form field, null when absent. */
		public String param(String name) {
			List<String> values = params.get(name);
			return values == null ? null : values.get(0);
		}

		@Override
		public String toString() {
			return path + " " + params;
		}
	}

	private final HttpServer http;
	private final ServerSocket tcp;
	private final List<Request> requests = new CopyOnWriteArrayList<>();
	private final List<String> tokens = new CopyOnWriteArrayList<>();
	private final List<Long> pings = new CopyOnWriteArrayList<>();
	private final List<Socket> clients = new CopyOnWriteArrayList<>();

	public PushServer(int httpPort) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		tcp = new ServerSocket(0, 50, local);
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", this::answer);
		http.start();
		Thread acceptor = new Thread(this::acceptLoop, "PushServer-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	public List<Request> requests(String pathPrefix) {
		List<Request> found = new ArrayList<>();
		for (Request r : requests)
			if (r.path.startsWith(pathPrefix))
				found.add(r);
		return found;
	}

	public List<String> tokens() {
		return tokens;
	}

	public List<Long> pings() {
		return pings;
	}

	public int connections() {
		return clients.size();
	}

	public void send(String id, String app, String json) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		CodedOutputStream out = CodedOutputStream.newInstance(body);
		out.writeString(1, id);
		out.writeString(2, app);
		out.writeEnum(3, 1); // TXT
		out.writeBytes(5, ByteString.copyFromUtf8(json));
		out.writeInt64(6, System.currentTimeMillis());
		out.flush();
		sendFrame(body.toByteArray());
	}

	public void sendFrame(byte[] body) throws IOException {
		DataOutputStream out = new DataOutputStream(clients.get(clients.size() - 1).getOutputStream());
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	public void dropClients() {
		for (Socket s : clients)
			close(s);
	}

	public void stop() {
		http.stop(0);
		close(tcp);
		dropClients();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, List<String>> params = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			String[] kv = pair.split("=", 2);
			params.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
					.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		requests.add(new Request(path, params));
		byte[] reply = (path.startsWith("/api/q/a/") ? "127.0.0.1:" + tcpPort() : "ok").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private void acceptLoop() {
		while (!tcp.isClosed()) {
			try {
				Socket client = tcp.accept();
				clients.add(client);
				Thread reader = new Thread(() -> readLoop(client), "PushServer-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** First frame: the token; every later frame: a Ping (seq is field 1). */
	private void readLoop(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			byte[] token = new byte[in.readInt()];
			in.readFully(token);
			tokens.add(new String(token, StandardCharsets.UTF_8));
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				CodedInputStream ping = CodedInputStream.newInstance(frame);
				for (int tag = ping.readTag(); tag != 0; tag = ping.readTag()) {
					if (tag == 8)
						pings.add(ping.readInt64());
					else
						ping.skipField(tag);
				}
			}
		} catch (IOException e) {
			close(client);
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
