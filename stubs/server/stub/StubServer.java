package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own servers, which can't be had here. It answers the HTTP paths the app
 * calls on 127.0.0.1:80 (and :443 for the https:// URLs), whatever host name the request names;
 * the build's hosts file points those names at this machine. Answers are computed from the
 * request and the data files, which are copied from stubs/data to target/stub-data at start and
 * updated there. Run alone: java stub.StubServer [seconds].
 */
public class StubServer {
	/** Handles one request: the path has been matched, params hold the query and form fields. */
	public interface Route {
		void handle(Request request) throws IOException;
	}

	public static class Request {
		public final HttpExchange exchange;
		public final Map<String, String> params;
		/** The request body as sent; a multipart body is not parsed into params. */
		public final byte[] body;

		Request(HttpExchange exchange, Map<String, String> params, byte[] body) {
			this.exchange = exchange;
			this.params = params;
			this.body = body;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public void send(int status, String contentType, byte[] body) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}

		public void text(String contentType, String body) throws IOException {
			send(200, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static StubServer running;
	public final Path dataDir;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	StubServer(Path dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts the server once per JVM (tests call this) and returns it. */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			Path source = Paths.get(System.getProperty("stub.data", "stubs/data"));
			Path work = Paths.get(System.getProperty("stub.work", "target/stub-data"));
			copyTree(source, work);
			StubServer server = new StubServer(work);
			Accounts.register(server);
			Frame.register(server);
			Trading.register(server);
			ChannelNews.register(server);
			Flash.register(server);
			Tools.register(server);
			Chat.register(server);
			EconomicCalendar.register(server);
			ColumnNews.register(server);
			Portal.register(server);
			Quotes.register(server);
			server.listen();
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 600;
		System.out.println("stub server on 127.0.0.1:80 and :443 for " + seconds + " s");
		Thread.sleep(seconds * 1000L);
		System.exit(0);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void listen() throws Exception {
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
		servers.add(http);
		String keyStore = System.getProperty("stub.keystore", "target/stub-server.jks");
		if (new File(keyStore).exists()) {
			char[] password = "changeit".toCharArray();
			KeyStore store = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(keyStore)) {
				store.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			servers.add(https);
		}
		for (HttpServer server : servers) {
			server.createContext("/", new Dispatcher());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	private class Dispatcher implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				Map<String, String> params = new LinkedHashMap<String, String>();
				parseForm(exchange.getRequestURI().getRawQuery(), params);
				byte[] body = readAll(exchange.getRequestBody());
				if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/"))
					parseForm(new String(body, StandardCharsets.UTF_8), params);
				Request request = new Request(exchange, params, body);
				String path = exchange.getRequestURI().getPath();
				Route route = routes.get(path);
				// A route ending in "/" serves every path below it; the root "/" serves only itself.
				for (Map.Entry<String, Route> entry : routes.entrySet())
					if (route == null && entry.getKey().length() > 1 && entry.getKey().endsWith("/") && path.startsWith(entry.getKey()))
						route = entry.getValue();
				if (route != null)
					route.handle(request);
				else
					request.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		}
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void copyTree(Path from, Path to) throws IOException {
		Files.createDirectories(to);
		try (var files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file))
					Files.createDirectories(target);
				else
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Rows of a tab-separated data file under the data folder, without its header line. */
	public synchronized List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		List<String> lines = Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size()))
			if (!line.isEmpty())
				rows.add(line.split("\t", -1));
		return rows;
	}

	/** Rewrites a data file with its header line and the given rows. */
	public synchronized void writeRows(String file, List<String[]> rows) throws IOException {
		Path path = dataDir.resolve(file);
		List<String> lines = new ArrayList<String>();
		lines.add(Files.readAllLines(path, StandardCharsets.UTF_8).get(0));
		for (String[] row : rows)
			lines.add(String.join("\t", Arrays.asList(row)));
		Files.write(path, lines, StandardCharsets.UTF_8);
	}

	/** A JSON object from name/value pairs; values are written as JSON strings. */
	public static String json(String... pairs) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (i > 0)
				out.append(',');
			out.append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
		}
		return out.append('}').toString();
	}

	/** Lower-case hex MD5 of the UTF-8 text, as the app signs its requests. */
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				out.append('\\').append(c);
			else if (c < 0x20)
				out.append(String.format("\\u%04x", (int) c));
			else
				out.append(c);
		}
		return out.append('"').toString();
	}
}
