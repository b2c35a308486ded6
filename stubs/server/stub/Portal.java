package stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the promotion and slideshow feeds, the portal's small pages and the Me tab's
 * avatars.
 */
class Portal {
	private final StubServer server;

	private Portal(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Portal portal = new Portal(server);
		server.route("/actity/tjjy.xml", portal::promotions);
		server.route("/slideshow/android.xml", portal::slides);
		server.route("/24kjiepan/avatar/", portal::avatar);
		for (String path : new String[] { "/index.php", "/promo/", "/agreement/", "/intro/", "/", "/MobileToolCalculator/" })
			server.route(path, portal::page);
	}

	private void promotions(StubServer.Request request) throws IOException {
		request.text("text/xml", slideshow(server.rows("promotions.tsv"), "id", "src", "bgsrc", "href", "target", "title"));
	}

	private void slides(StubServer.Request request) throws IOException {
		request.text("text/xml", slideshow(server.rows("slides.tsv"), "src", "bgsrc", "href", "target", "title"));
	}

	/** One frame per stored row; the feed's updatetime is its newest row's (the column after the named ones). */
	static String slideshow(List<String[]> rows, String... names) {
		String updated = "";
		StringBuilder frames = new StringBuilder();
		for (String[] row : rows) {
			if (row[names.length].compareTo(updated) > 0)
				updated = row[names.length];
			frames.append("\n<frame");
			for (int i = 0; i < names.length; i++)
				frames.append(' ').append(names[i]).append("=\"").append(escape(row[i])).append('"');
			frames.append("/>");
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<slideshow updatetime=\"" + updated + "\">" + frames + "\n</slideshow>";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/** A signed-up user's stored picture, img/avatar/<uid>.png. */
	private void avatar(StubServer.Request request) throws IOException {
		String uid = request.exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
		Path file = server.dataDir.resolve("img/avatar/" + uid + ".png");
		if (server.rows("users.tsv").stream().anyMatch(user -> user[2].equals(uid)) && Files.isRegularFile(file))
			request.send(200, "image/png", Files.readAllBytes(file));
		else
			request.send(404, "text/plain", new byte[0]);
	}

	/** The stored page for the path (index.php pages by their "a" parameter, link pages by their "linkid") as small HTML. */
	private void page(StubServer.Request request) throws IOException {
		String page = request.exchange.getRequestURI().getPath();
		for (String name : new String[] { "a", "linkid" })
			if (!request.param(name).isEmpty())
				page += "?" + name + "=" + request.param(name);
		for (String[] row : server.rows("pages.tsv"))
			if (row[0].equals(page)) {
				request.text("text/html", "<html><head><meta charset=\"utf-8\"><title>" + row[1] + "</title></head><body><h1>"
						+ row[1] + "</h1><p>" + row[2] + "</p></body></html>");
				return;
			}
		request.send(404, "text/plain", new byte[0]);
	}
}
