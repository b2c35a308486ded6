package stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the quote server: a market's quotes (list.php), the quotes of listed codes
 * (custom.php), an instrument's intraday and K-line bars (time.php, kline.php) from quotes.tsv and
 * bars.tsv, and the live quote stream on UDP 127.0.0.1:9001. A client subscribes by sending a code,
 * a market key, "c1|c2|..." or "" (nothing) and repeats it as its heartbeat; each quote row that
 * changes in quotes.tsv (a tester edits the file, or calls writeRows) is sent to its subscribers as
 * one JSON object a datagram. Change QuoteTime with the price: the app skips a quote time it has.
 */
class Quotes {
	private static final String[] STREAM = { "ExCode", "Code", "QuoteTime", "Last", "TurnOver", "Open", "High", "Low",
			"Volume", "Total", "LastClose", "LastSettle", "Name", "Average", "Buy", "Sell" };
	/** The secret each path signs with, by token: key = StubServer.md5(excode + last six of time + token + secret). */
	private static final Map<String, String> SECRETS = Map.of(
			"/list.php YOUR_API_TOKEN", "YOUR_KEY_SALT",
			"/custom.php YOUR_API_TOKEN", "YOUR_KEY_SALT",
			"/custom.php YOUR_MARKET_TOKEN", "YOUR_MARKET_KEY",
			"/time.php YOUR_MARKET_TOKEN", "YOUR_MARKET_SECRET",
			"/kline.php TOKEN_PLACEHOLDER", "KEY_SALT_PLACEHOLDER");
	private final StubServer server;
	private final DatagramSocket socket;
	/** The codes and market keys a client asked for, and when it was last heard. */
	private record Subscription(List<String> keys, long heard) {
	}

	private final Map<SocketAddress, Subscription> subscribers = new ConcurrentHashMap<SocketAddress, Subscription>();
	private Map<String, String> snapshot = new HashMap<String, String>();

	private Quotes(StubServer server) throws IOException {
		this.server = server;
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), 9001));
	}

	static void register(StubServer server) throws IOException {
		Quotes quotes = new Quotes(server);
		server.route("/list.php", quotes::list);
		server.route("/custom.php", quotes::custom);
		server.route("/time.php", quotes::bars);
		server.route("/kline.php", quotes::bars);
		quotes.changedRows();
		daemon(quotes::listen);
		daemon(quotes::watch);
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "stub-quotes");
		thread.setDaemon(true);
		thread.start();
	}


	/** Answers 403 and false unless the key signs excode and time with the path's secret. */
	private boolean signed(StubServer.Request request) throws IOException {
		String time = request.param("time");
		String secret = SECRETS.get(request.exchange.getRequestURI().getPath() + " " + request.param("token"));
		try {
			if (secret != null && time.length() >= 6 && StubServer.md5(request.param("excode") + time.substring(time.length() - 6)
					+ request.param("token") + secret).equals(request.param("key")))
				return true;
		} catch (Exception e) {
			throw new IOException(e);
		}
		request.send(403, "text/plain", "bad key".getBytes(StandardCharsets.UTF_8));
		return false;
	}

	/** The column names of a data file (taken under the server's lock, as writeRows rewrites files). */
	private String[] columns(String file) throws IOException {
		synchronized (server) {
			return Files.readAllLines(server.dataDir.resolve(file), StandardCharsets.UTF_8).get(0).split("\t");
		}
	}

	/** The row as a JSON object of the given columns (all when none), values as JSON strings. */
	private static String json(String[] columns, String[] row, String... names) {
		List<String> pairs = new ArrayList<String>();
		List<String> wanted = Arrays.asList(names);
		for (int i = 0; i < columns.length; i++)
			if (wanted.isEmpty() || wanted.contains(columns[i])) {
				pairs.add(columns[i]);
				pairs.add(row[i]);
			}
		return StubServer.json(pairs.toArray(new String[0]));
	}

	private void answer(StubServer.Request request, String[] columns, List<String[]> rows) throws IOException {
		StringBuilder out = new StringBuilder("[");
		for (String[] row : rows)
			out.append(out.length() > 1 ? "," : "").append(json(columns, row));
		request.text("application/json", out.append(']').toString());
	}

	private void list(StubServer.Request request) throws IOException {
		if (!signed(request))
			return;
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] row : server.rows("quotes.tsv"))
			if (row[0].equals(request.param("excode")))
				rows.add(row);
		answer(request, columns("quotes.tsv"), rows);
	}

	/** code=EX|CODE,EX|CODE: those quotes in the order asked; a code is found whatever its market. */
	private void custom(StubServer.Request request) throws IOException {
		if (!signed(request))
			return;
		List<String[]> stored = server.rows("quotes.tsv"), rows = new ArrayList<String[]>();
		for (String pair : request.param("code").split(","))
			for (String[] row : stored)
				if (row[1].equals(pair.substring(pair.indexOf('|') + 1)))
					rows.add(row);
		answer(request, columns("quotes.tsv"), rows);
	}

	/** Bars of the code: intraday ones (type "time") for time.php, else those of the type asked. */
	private void bars(StubServer.Request request) throws IOException {
		if (!signed(request))
			return;
		String type = request.exchange.getRequestURI().getPath().equals("/time.php") ? "time" : request.param("type");
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] row : server.rows("bars.tsv"))
			if (row[0].equals(request.param("code")) && row[1].equals(type))
				rows.add(Arrays.copyOfRange(row, 2, row.length));
		String[] columns = columns("bars.tsv");
		answer(request, Arrays.copyOfRange(columns, 2, columns.length), rows);
	}

	/** Subscriptions and heartbeats: the text replaces the sender's subscription. */
	private void listen() {
		byte[] buffer = new byte[1024];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				// The heartbeat repeats the subscription, so each packet renews or replaces it.
				subscribers.put(packet.getSocketAddress(), new Subscription(Arrays.asList(text.split("\\|")), System.currentTimeMillis()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Rows of quotes.tsv that differ from the last look, and takes the new look. */
	private synchronized List<String[]> changedRows() {
		List<String[]> changed = new ArrayList<String[]>();
		Map<String, String> now = new HashMap<String, String>();
		try {
			for (String[] row : server.rows("quotes.tsv")) {
				String line = String.join("\t", row);
				now.put(row[1], line);
				if (!line.equals(snapshot.get(row[1])))
					changed.add(row);
			}
		} catch (IOException e) {
			return changed;
		}
		snapshot = now;
		return changed;
	}

	/** Looks at quotes.tsv five times a second and sends each changed quote to its subscribers. */
	private void watch() {
		while (true) {
			try {
				Thread.sleep(200);
				List<String[]> changed = changedRows();
				if (changed.isEmpty())
					continue;
				String[] columns = columns("quotes.tsv");
				long now = System.currentTimeMillis();
				subscribers.values().removeIf(subscription -> now - subscription.heard() > 35000);
				for (String[] row : changed) {
					byte[] data = json(columns, row, STREAM).getBytes(StandardCharsets.UTF_8);
					for (Map.Entry<SocketAddress, Subscription> subscriber : subscribers.entrySet())
						if (subscriber.getValue().keys().contains(row[1]) || subscriber.getValue().keys().contains(row[0]))
							socket.send(new DatagramPacket(data, data.length, subscriber.getKey()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
