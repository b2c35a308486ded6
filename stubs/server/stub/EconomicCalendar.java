package stub;

import java.io.IOException;

/** Stand-in for the economic calendar server: the stored events of the date asked. */
class EconomicCalendar {
	private final StubServer server;

	private EconomicCalendar(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		server.route("/news/calendar.php", new EconomicCalendar(server)::events);
	}

	/** The app signs date + the last six digits of time; a wrong key gets 403. */
	private void events(StubServer.Request request) throws IOException {
		String date = request.param("date"), time = request.param("time");
		if (time.length() < 6 || !StubServer.md5(date + time.substring(time.length() - 6) + "YOUR_NEWS_SIGN_KEY").equals(request.param("key"))) {
			request.send(403, "text/plain", new byte[0]);
			return;
		}
		StringBuilder events = new StringBuilder();
		for (String[] row : server.rows("calendar.tsv")) {
			if (!row[0].equals(date))
				continue;
			if (events.length() > 0)
				events.append(',');
			String shown = row[0].substring(5) + (row[1].isEmpty() ? "" : " " + row[1]);
			events.append(StubServer.json("Time", shown, "Country", row[2], "Item", row[3], "Importance", row[4],
					"LastValue", row[5], "Prediction", row[6], "Actual", row[7]));
		}
		request.text("application/json", "[" + events + "]");
	}

}
