package com.df.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (payfront …/AppFront/MsgControler), which cannot be had: a JDK
 * HttpServer on 127.0.0.1 with real in-memory state (ServerState).
 * <p>
 * POST /AppFront/MsgControler, form field msg = {"MsgHead":{…},"MsgBody":{…}}. Dispatch is on
 * MsgBody.TransCode when present (reply family B), else on MsgBody.txCode (family A). The reply is
 * the JSON envelope URL-encoded as GBK (the app decodes it in its handlers' onFailure(String)).
 * An action's Refusal becomes a failure reply of the request's family. GET paths registered with
 * onGet answer plain GBK text (the phone-segment look-up).
 * <p>
 * Each job area registers its actions from its own class, with one line in registerActions().
 * Start: main(port) (0 = a free port), or start(port) inside a test.
 */
public class StandInServer {
	public static final String PATH = "/AppFront/MsgControler";
	private static final Charset GBK = Charset.forName("GBK");

	/** One envelope action. */
	public interface Action {
		Reply handle(Request req) throws Exception;
	}

	/** One GET path: query parameters in, reply text (sent as GBK) out. */
	public interface GetAction {
		String handle(Map<String, String> query) throws Exception;
	}

	private final ServerState state = new ServerState();
	private final Map<String, Action> txCodes = new HashMap<String, Action>();
	private final Map<String, Action> transCodes = new HashMap<String, Action>();
	private final Map<String, GetAction> gets = new HashMap<String, GetAction>();
	private HttpServer http;

	private void registerActions() {
		KeyActions.register(this);
		MessageActions.register(this);
		BillActions.register(this);
		AccountActions.register(this);
		MoneyActions.register(this);
		CardActions.register(this);
	}

	/** Family A action on MsgBody.txCode. */
	public void onTxCode(String txCode, Action action) {
		txCodes.put(txCode, action);
	}

	/** Family B action on MsgBody.TransCode. */
	public void onTransCode(String transCode, Action action) {
		transCodes.put(transCode, action);
	}

	/** GET path such as "/cc/json/mobile_tel_segment.htm". */
	public void onGet(String path, GetAction action) {
		gets.put(path, action);
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port). */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer();
		server.registerActions();
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", server::handle);
		server.http.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port (GET paths are relative to it). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** The envelope endpoint: what df.server.url points at. */
	public String url() {
		return baseUrl() + PATH;
	}

	public ServerState state() {
		return state;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String text;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			if ("POST".equals(exchange.getRequestMethod()) && PATH.equals(path)) {
				text = envelope(form(new String(read(exchange.getRequestBody()), "UTF-8")).get("msg"));
			} else if ("GET".equals(exchange.getRequestMethod()) && gets.containsKey(path)) {
				synchronized (state) {
					text = gets.get(path).handle(form(exchange.getRequestURI().getRawQuery()));
				}
			} else {
				status = 404;
				text = "no such path: " + path;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			text = String.valueOf(e);
		}
		byte[] bytes = text.getBytes(GBK);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Decodes msg, runs its action and gives the encoded reply. */
	private String envelope(String msg) {
		JsonObject json = JsonParser.parseString(msg).getAsJsonObject();
		Request req = new Request(json.getAsJsonObject("MsgHead"), json.getAsJsonObject("MsgBody"), state);
		Action action = req.isFamilyB() ? transCodes.get(req.body("TransCode")) : txCodes.get(req.body("txCode"));
		Reply reply;
		synchronized (state) {
			try {
				if (action == null) {
					throw new Refusal("不支持的交易：" + req);
				}
				reply = action.handle(req);
			} catch (Refusal r) {
				reply = req.isFamilyB() ? Reply.b(r.code(), r.getMessage()) : Reply.a(r.code(), r.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				reply = req.isFamilyB() ? Reply.b(Refusal.FAIL, "系统错误") : Reply.a(Refusal.FAIL, "系统错误");
			}
		}
		JsonObject head = req.head() == null ? new JsonObject() : req.head();
		System.out.println("[stand-in server] " + req + " -> " + reply.json(head));
		return reply.encoded(head);
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (encoded != null && encoded.length() > 0) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buffer.write(b, 0, n);
		}
		return buffer.toByteArray();
	}

	/** Runs the stand-in server on the port given (default 0, a free one) until killed. */
	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in server: " + server.url());
		System.out.println("Run the app with -Ddf.server.url=" + server.url()
				+ " -Ddf.segment.url=" + server.baseUrl() + "/cc/json/mobile_tel_segment.htm");
	}
}
