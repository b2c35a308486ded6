/*
 * Each public method names an endpoint path and its form fields as alternating name and value
 * strings. post turns these into a URL-encoded body and sends it to the fixed server address. The
 * answer is read whole into memory and decoded as UTF-8. The market code given at construction
 * goes with every call except register and findPassword, which send the market they are passed.
 */
package com.mitetor.finance.trading.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the trading server of one market. Each call POSTs its form and returns the body as
 * it comes (lines kept), or null when the request fails.
 */
public class TradeService {
	private static final String SERVER_URL = "http://trade.backend.example/trading/";
	/**
	 * Set once; the Context is not kept.
	 */
	private final String marketCode;

	public TradeService(Context context, String marketCode) {
		this.marketCode = marketCode;
	}

	/** "OK:<token>", "Account is OnLine." or an error text. */
	public String login(String username, String password) {
		return post("login", "market", marketCode, "username", username, "password", password);
	}

	/** Keeps the session's token alive. */
	public String heartBeat(String username, String token) {
		return post("heartbeat", "market", marketCode, "username", username, "token", token);
	}

	/** Opens a trading account for the chat account: JSON code, msg, trade_user, trade_password. */
	public String register(String userId, String token, String marketCode, String time) {
		return post("register", "user_id", userId, "token", token, "market", marketCode, "time", time);
	}

	/** The chat account's trading account, in the same JSON as register. */
	public String findPassword(String userId, String token, String marketCode, String time) {
		return post("findpassword", "user_id", userId, "token", token, "market", marketCode, "time", time);
	}

	/** The user's trades closed on the date (yyyy-MM-dd), one "|"-separated line each. */
	public String trades(String username, String date) {
		return post("trades", "market", marketCode, "username", username, "date", date);
	}

	private String post(String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			// The pairs step by two, with index i a name and i+1 its value, so their count must be
			// even. For example, login builds market=X&username=u&password=p.
			for (int i = 0; i < pairs.length; i += 2) {
				// Only values are encoded, and names go out as written. A null value is sent
				// empty, so a null token gives token=.
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
			// Ten seconds each for connecting and reading. A timeout is an IOException and gives
			// null.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			// Enabling output turns the request into a POST.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			// Any status other than 200 gives null, so callers cannot tell a server error from a
			// network failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				// Copies until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			// Decoded only once the whole body is in, so multi-byte characters split across reads
			// stay intact.
			return body.toString("UTF-8");
		} catch (IOException e) {
			// Network and encoding failures become null; other exceptions are not caught here.
			return null;
		}
	}
}
