package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the column news server: a column's items paged by last_id, and the article pages. */
class ColumnNews {
	private final StubServer server;

	private ColumnNews(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		ColumnNews news = new ColumnNews(server);
		server.route("/news/news.aspx", news::list);
		server.route("/news/newsDetail.aspx", news::detail);
	}

	/** The app signs column + id + the last six digits of time. */
	private boolean signed(StubServer.Request request, String id) {
		String time = request.param("time");
		return time.length() >= 6 && StubServer.md5(request.param("column") + id
				+ time.substring(time.length() - 6) + "YOUR_API_KEY").equals(request.param("key"));
	}

	/** The column's items older than last_id ("0": from the newest), newest first, 30 at most. */
	private void list(StubServer.Request request) throws IOException {
		String lastId = request.param("last_id");
		if (!signed(request, lastId)) {
			request.text("application/json", "{\"code\":1,\"msg\":\"签名错误\"}");
			return;
		}
		long last = lastId.equals("0") ? Long.MAX_VALUE : Long.parseLong(lastId);
		List<String[]> items = new ArrayList<String[]>();
		for (String[] row : server.rows("news.tsv"))
			if (row[1].equals(request.param("column")) && Long.parseLong(row[0]) < last)
				items.add(row);
		items.sort((a, b) -> Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0])));
		StringBuilder news = new StringBuilder();
		for (String[] row : items.subList(0, Math.min(30, items.size()))) {
			if (news.length() > 0)
				news.append(',');
			news.append(StubServer.json("NewsID", row[0], "NewsTitle", row[2], "NewsTime", row[3], "FirstColImage", row[4]));
		}
		request.text("application/json", "{\"code\":0,\"msg\":\"ok\",\"news\":[" + news + "]}");
	}

	/** The stored article as an HTML page, by id whatever the column (pushed items name none); flash items from flash.tsv. */
	private void detail(StubServer.Request request) throws IOException {
		String id = request.param("news_id");
		if (!signed(request, id)) {
			request.send(403, "text/html", new byte[0]);
			return;
		}
		List<String[]> rows = server.rows("news.tsv");
		// Flash items as article rows: id, no column, title, time, no image, content.
		if (request.param("column").equals("NEWS_KUAI_XUN"))
			rows = server.rows("flash.tsv").stream().map(flash -> new String[] { flash[0], "", flash[1], flash[9], "", flash[2] }).toList();
		for (String[] row : rows)
			if (row[0].equals(id)) {
				request.text("text/html", "<html><head><meta charset=\"utf-8\"><title>" + row[2] + "</title></head><body><h3>"
						+ row[2] + "</h3><p>" + row[3] + "</p><p>" + row[4].replaceAll(".+", "<img src=\"$0\">") + "</p><p>" + row[5] + "</p></body></html>");
				return;
			}
		request.send(404, "text/html", new byte[0]);
	}
}
