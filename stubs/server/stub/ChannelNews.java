package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RSS channel server (/mob/source/): a channel's feed (<channel>.xml, all its
 * items), its pages of 20 (<channel>.asp?count=20&page=N) and an article (news.asp?id=ID), from
 * channel_news.tsv, newest first.
 */
class ChannelNews {
	private final StubServer server;

	private ChannelNews(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		server.route("/mob/source/", new ChannelNews(server)::answer);
	}

	private void answer(StubServer.Request request) throws IOException {
		String name = request.exchange.getRequestURI().getPath().substring("/mob/source/".length());
		StringBuilder items = new StringBuilder();
		boolean found = false;
		if (name.equals("news.asp")) {
			for (String[] row : server.rows("channel_news.tsv"))
				if (row[1].equals(request.param("id")))
					items.append(item(row, "source", row[5], "content", row[6]));
			found = items.length() > 0;
		} else {
			List<String[]> rows = new ArrayList<String[]>();
			for (String[] row : server.rows("channel_news.tsv"))
				if (name.equals(row[0] + ".xml") || name.equals(row[0] + ".asp"))
					rows.add(row);
			found = !rows.isEmpty();
			int from = 0, to = rows.size();
			if (name.endsWith(".asp")) {
				int count = Integer.parseInt(request.param("count"));
				from = Math.min(to, (Integer.parseInt(request.param("page")) - 1) * count);
				to = Math.min(to, from + count);
			}
			for (String[] row : rows.subList(from, to))
				items.append(item(row, "Img", row[4]));
		}
		if (!found)
			request.send(404, "text/plain", new byte[0]);
		else
			request.text("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"><channel>\n" + items + "</channel></rss>\n");
	}

	/** An <item> with the row's ID, title and pubDate, then the given tag/value pairs. */
	private static String item(String[] row, String... more) {
		StringBuilder out = new StringBuilder("<item><ID>" + row[1] + "</ID><title>" + escape(row[2]) + "</title><pubDate>" + row[3] + "</pubDate>");
		for (int i = 0; i < more.length; i += 2)
			out.append('<').append(more[i]).append('>').append(escape(more[i + 1])).append("</").append(more[i]).append('>');
		return out.append("</item>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
