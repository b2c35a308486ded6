package stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Stand-in for the splash and home servers: banners, the upgrade check and the images they name. */
class Frame {
	private final StubServer server;

	private Frame(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Frame frame = new Frame(server);
		server.route("/24kjiepan/getAdmanage", frame::banners);
		server.route("/Upgrade.aspx", frame::upgrade);
		server.route("/img/", frame::image);
	}

	/** The stored banners, for any platform asked; the app reads from the first "{". */
	private void banners(StubServer.Request request) throws IOException {
		StringBuilder frame = new StringBuilder();
		for (String[] row : server.rows("banners.tsv")) {
			if (frame.length() > 0)
				frame.append(',');
			frame.append(StubServer.json("src", row[0], "href", row[1], "title", row[2], "target", row[3]));
		}
		request.text("text/html", "banners(" + request.param("platform") + ") {\"frame\":[" + frame + "]}");
	}

	/** "1|<link>" when a stored version is newer than the one asked (…_V1.0.2), else "0". */
	private void upgrade(StubServer.Request request) throws IOException {
		String asked = request.param("ver").replaceAll(".*V", "");
		String answer = "0";
		List<String[]> versions = server.rows("versions.tsv");
		for (String[] row : versions)
			if (compare(row[0], asked) > 0)
				answer = "1|" + row[1];
		request.text("text/plain", answer);
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}

	private void image(StubServer.Request request) throws IOException {
		String name = request.exchange.getRequestURI().getPath().substring("/img/".length());
		Path file = server.dataDir.resolve("img").resolve(name).normalize();
		if (!file.startsWith(server.dataDir.resolve("img")) || !Files.isRegularFile(file))
			request.send(404, "text/plain", new byte[0]);
		else
			request.send(200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
	}
}
