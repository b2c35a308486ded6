package stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the live flash-news server: the flash list paged by last_id, and the UDP stream on
 * 127.0.0.1:9002 (AltSocketHolder's port). A client registers by sending any datagram and stays
 * registered while its heartbeat (every 50 s) keeps coming. A tester adds an item with
 * /news/flash_add?newstitle=...&... (the other fields likewise): it is stored in flash.tsv with the
 * next id and the current time, and sent to every registered client.
 */
class Flash {
	static final String[] KEYS = { "newsid", "newstitle", "content", "newstype", "country", "currentvalue",
			"previousvalue", "forecasevalue", "importantlevel", "publishtime", "newsanal" };
	static final int PAGE = 10;
	private final StubServer server;
	private final DatagramSocket socket;
	private final Map<SocketAddress, Long> clients = new ConcurrentHashMap<SocketAddress, Long>();

	private Flash(StubServer server) throws IOException {
		this.server = server;
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), 9002));
	}

	static void register(StubServer server) throws IOException {
		Flash flash = new Flash(server);
		server.route("/news/flash.aspx", flash::list);
		server.route("/news/flash_add", flash::add);
		Thread listener = new Thread(flash::listen, "stub-flash-udp");
		listener.setDaemon(true);
		listener.start();
	}

	private void listen() {
		DatagramPacket packet = new DatagramPacket(new byte[256], 256);
		while (true) {
			try {
				socket.receive(packet);
				clients.put(packet.getSocketAddress(), System.currentTimeMillis());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String json(String[] row) {
		String[] pairs = new String[KEYS.length * 2];
		for (int i = 0; i < KEYS.length; i++) {
			pairs[2 * i] = KEYS[i];
			pairs[2 * i + 1] = row[i];
		}
		return StubServer.json(pairs);
	}

	/** Newest first, the PAGE items with ids below last_id ("0": from the newest). */
	private void list(StubServer.Request request) throws IOException {
		long lastId = Long.parseLong(request.param("last_id"));
		List<String[]> rows = server.rows("flash.tsv");
		rows.sort((a, b) -> Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0])));
		List<String> page = new ArrayList<String>();
		for (String[] row : rows)
			if (page.size() < PAGE && (lastId == 0 || Long.parseLong(row[0]) < lastId))
				page.add(json(row));
		request.text("application/json", "[" + String.join(",", page) + "]");
	}

	private void add(StubServer.Request request) throws IOException {
		List<String[]> rows = server.rows("flash.tsv");
		long id = 0;
		for (String[] row : rows)
			id = Math.max(id, Long.parseLong(row[0]));
		String[] item = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			item[i] = request.param(KEYS[i]);
		item[0] = String.valueOf(id + 1);
		item[9] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rows.add(item);
		server.writeRows("flash.tsv", rows);
		byte[] data = json(item).getBytes(StandardCharsets.UTF_8);
		long now = System.currentTimeMillis();
		for (Map.Entry<SocketAddress, Long> client : clients.entrySet())
			if (now - client.getValue() > 120000)
				clients.remove(client.getKey());
			else
				socket.send(new DatagramPacket(data, data.length, client.getKey()));
		request.text("application/json", json(item));
	}
}
