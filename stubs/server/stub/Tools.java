package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the tool servers: ETF holdings series, gold shop brands and prices, RMB exchange rates. */
class Tools {
	private final StubServer server;

	private Tools(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Tools tools = new Tools(server);
		server.route("/union/etf/", tools::etf);
		server.route("/mob/source/jdbj.asp", tools::brands);
		server.route("/mob/source/goldrealprice.asp", tools::goldPrices);
		server.route("/union/RMBprice/RMBprice.html", tools::rates);
	}

	/** ETF<metal>.xml: the metal's stored holdings, newest first, each with the day before and the change. */
	private void etf(StubServer.Request request) throws IOException {
		String name = request.exchange.getRequestURI().getPath().substring("/union/etf/".length());
		String metal = name.replaceAll("^ETF(\\w+)\\.xml$", "$1");
		List<String[]> series = new ArrayList<String[]>();
		for (String[] row : server.rows("etf.tsv"))
			if (row[0].equals(metal))
				series.add(row);
		if (metal.equals(name) || series.isEmpty()) {
			request.send(404, "text/plain", new byte[0]);
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><etf>");
		for (int i = series.size() - 1; i > 0; i--) {
			double val = Double.parseDouble(series.get(i)[2]), preVal = Double.parseDouble(series.get(i - 1)[2]);
			xml.append("<item><time>").append(series.get(i)[1]).append("</time><val>").append(series.get(i)[2])
					.append("</val><preVal>").append(series.get(i - 1)[2]).append("</preVal><amplitude>")
					.append(String.format("%.2f", val - preVal)).append("</amplitude></item>");
		}
		request.text("text/xml", xml.append("</etf>").toString());
	}

	private void brands(StubServer.Request request) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><brands>");
		for (String[] row : server.rows("gold_brands.tsv"))
			xml.append("<brand><id>").append(escape(row[0])).append("</id><name>").append(escape(row[1])).append("</name></brand>");
		request.text("text/xml", xml.append("</brands>").toString());
	}

	/** The products of brand id=...; CHANGE compares the price with the one before it. */
	private void goldPrices(StubServer.Request request) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><QUOTES>");
		for (String[] row : server.rows("gold_prices.tsv")) {
			if (!row[1].equals(request.param("id")))
				continue;
			int change = Double.compare(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
			xml.append("<QUOTE><ID>").append(row[0]).append("</ID><BRANDID>").append(row[1]).append("</BRANDID><PRODUCT>")
					.append(escape(row[2])).append("</PRODUCT><PRICE>").append(row[3]).append("</PRICE><DEGREE>").append(row[5])
					.append("</DEGREE><UPDATETIME>").append(row[6]).append("</UPDATETIME><CREATETIME>").append(row[7])
					.append("</CREATETIME><CHANGE>").append(change > 0 ? "涨" : change < 0 ? "跌" : "平").append("</CHANGE></QUOTE>");
		}
		request.text("text/xml", xml.append("</QUOTES>").toString());
	}

	/** The stored currencies: money units of each are worth rmb yuan. */
	private void rates(StubServer.Request request) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String[] row : server.rows("rmb_rates.tsv")) {
			if (json.length() > 1)
				json.append(',');
			json.append(StubServer.json("code", row[0], "money", row[2], "name", row[1], "rmb", row[3]));
		}
		request.text("text/html", json.append(']').toString());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
