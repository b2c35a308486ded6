package stub;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in trading server (TradeService): sign-in with a token that lives LIFE ms unless a
 * heartbeat renews it, trading accounts opened and recovered for a chat account, and each user's
 * closed trades by day. Accounts in trade_users.tsv, trades in trades.tsv.
 */
class Trading {
	static final long LIFE = 90 * 1000;
	private final StubServer server;
	private final SecureRandom random = new SecureRandom();

	private Trading(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Trading trading = new Trading(server);
		server.route("/trading/login", trading::login);
		server.route("/trading/heartbeat", trading::heartBeat);
		server.route("/trading/register", trading::openAccount);
		server.route("/trading/findpassword", trading::findPassword);
		server.route("/trading/trades", trading::trades);
	}

	// trade_users.tsv: market, user, password, token, expires (ms), chat_user
	private static String[] find(List<String[]> users, int column, String market, String value) {
		for (String[] user : users)
			if (user[0].equals(market) && user[column].equals(value))
				return user;
		return null;
	}

	private void login(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("trade_users.tsv");
		String[] user = find(users, 1, request.param("market"), request.param("username"));
		String answer;
		if (user == null) {
			answer = "Invalid account.";
		} else if (!user[2].equals(request.param("password"))) {
			answer = "Invalid password.";
		} else if (Long.parseLong(user[4]) > System.currentTimeMillis()) {
			answer = "Account is OnLine.";
		} else {
			user[3] = Long.toHexString(random.nextLong());
			user[4] = String.valueOf(System.currentTimeMillis() + LIFE);
			server.writeRows("trade_users.tsv", users);
			answer = "OK:" + user[3];
		}
		request.text("text/plain", answer);
	}

	private void heartBeat(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("trade_users.tsv");
		String[] user = find(users, 1, request.param("market"), request.param("username"));
		if (user == null || !user[3].equals(request.param("token")) || Long.parseLong(user[4]) <= System.currentTimeMillis()) {
			request.text("text/plain", "Invalid token.");
		} else {
			user[4] = String.valueOf(System.currentTimeMillis() + LIFE);
			server.writeRows("trade_users.tsv", users);
			request.text("text/plain", "OK");
		}
	}

	private static String account(String code, String msg, String[] user) {
		return StubServer.json("code", code, "msg", msg, "trade_user", user == null ? "" : user[1],
				"trade_password", user == null ? "" : user[2]);
	}

	/** A chat account (user_id and token of its sign-in) opens one trading account a market. */
	private void openAccount(StubServer.Request request) throws IOException {
		String market = request.param("market"), chatUser = request.param("user_id");
		List<String[]> users = server.rows("trade_users.tsv");
		if (chatUser.isEmpty() || request.param("token").isEmpty()) {
			request.text("application/json", account("1", "请先登录咨询帐号", null));
		} else if (find(users, 5, market, chatUser) != null) {
			request.text("application/json", account("2", "已开通交易帐号，请找回密码", null));
		} else {
			int number = 80000;
			for (String[] user : users)
				number = Math.max(number, Integer.parseInt(user[1]));
			String[] user = { market, String.valueOf(number + 1), String.format("%06d", random.nextInt(1000000)), "", "0", chatUser };
			users.add(user);
			server.writeRows("trade_users.tsv", users);
			request.text("application/json", account("0", "开户成功", user));
		}
	}

	private void findPassword(StubServer.Request request) throws IOException {
		String[] user = request.param("token").isEmpty() ? null
				: find(server.rows("trade_users.tsv"), 5, request.param("market"), request.param("user_id"));
		request.text("application/json", user == null ? account("3", "未找到交易帐号", null) : account("0", "找回密码成功", user));
	}

	/** The user's trades closed on the date, fields after market and user joined by "|". */
	private void trades(StubServer.Request request) throws IOException {
		StringBuilder lines = new StringBuilder();
		for (String[] trade : server.rows("trades.tsv"))
			if (trade[0].equals(request.param("market")) && trade[1].equals(request.param("username"))
					&& trade[6].startsWith(request.param("date") + " "))
				lines.append(String.join("|", Arrays.copyOfRange(trade, 2, trade.length))).append('\n');
		request.text("text/plain", lines.toString());
	}
}
