package stub;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

/** Stand-in account server: sign-in, SMS codes, registration, password reset and change. */
class Accounts {
	private final StubServer server;
	private final SecureRandom random = new SecureRandom();

	private Accounts(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Accounts accounts = new Accounts(server);
		server.route("/24kjiepan/login", accounts::login);
		server.route("/24kjiepan/send_sms", accounts::sendSms);
		server.route("/24kjiepan/reg.html", accounts::registerUser);
		server.route("/24kjiepan/retrieve", accounts::retrieve);
		server.route("/24kjiepan/edit", accounts::edit);
		server.route("/24kjiepan/windex/", accounts::liveRoom);
	}

	private String[] user(List<String[]> users, String phone) {
		for (String[] user : users)
			if (user[0].equals(phone))
				return user;
		return null;
	}

	private void answer(StubServer.Request request, String code, String info) throws IOException {
		request.text("application/json", StubServer.json("code", code, "info", info));
	}

	private void login(StubServer.Request request) throws IOException {
		String[] user = user(server.rows("users.tsv"), request.param("username"));
		if (user == null) {
			answer(request, "404", "用户不存在");
		} else if (!user[1].equals(request.param("password"))) {
			answer(request, "401", "密码错误");
		} else {
			request.exchange.getResponseHeaders().add("Set-Cookie", "uid=" + user[2] + "; Path=/");
			request.text("application/json", StubServer.json("code", "200", "info", "登录成功", "uid", user[2],
					"picurl", user[4], "truename", user[3],
					"url", "http://www.market.example/24kjiepan/windex/" + user[2] + ".html"));
		}
	}

	/** A real SMS can't be sent: the code goes to the log and to sms.tsv, where a tester reads it. */
	private void sendSms(StubServer.Request request) throws IOException {
		String phone = request.param("phone");
		String code = String.format("%06d", random.nextInt(1000000));
		List<String[]> codes = server.rows("sms.tsv");
		codes.removeIf(row -> row[0].equals(phone));
		codes.add(new String[] { phone, code });
		server.writeRows("sms.tsv", codes);
		System.out.println("stub sms to " + phone + ": " + code);
		answer(request, "200", "验证码已发送");
	}

	private boolean codeMatches(String phone, String code) throws IOException {
		for (String[] row : server.rows("sms.tsv"))
			if (row[0].equals(phone) && row[1].equals(code))
				return true;
		return false;
	}

	private void registerUser(StubServer.Request request) throws IOException {
		String phone = request.param("phone");
		List<String[]> users = server.rows("users.tsv");
		if (user(users, phone) != null) {
			answer(request, "300", "该手机号已注册");
		} else if (!codeMatches(phone, request.param("code"))) {
			answer(request, "301", "验证码错误");
		} else {
			int uid = 1000;
			for (String[] user : users)
				uid = Math.max(uid, Integer.parseInt(user[2]));
			uid++;
			users.add(new String[] { phone, request.param("password"), String.valueOf(uid), phone,
					"/24kjiepan/avatar/" + uid + ".png" });
			server.writeRows("users.tsv", users);
			answer(request, "200", "注册成功");
		}
	}

	private void retrieve(StubServer.Request request) throws IOException {
		String phone = request.param("phone");
		List<String[]> users = server.rows("users.tsv");
		String[] user = user(users, phone);
		if (user == null) {
			answer(request, "404", "用户不存在");
		} else if (!codeMatches(phone, request.param("code"))) {
			answer(request, "301", "验证码错误");
		} else {
			user[1] = request.param("password");
			server.writeRows("users.tsv", users);
			answer(request, "200", "密码已重置");
		}
	}

	private void edit(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("users.tsv");
		String[] user = user(users, request.param("phone"));
		if (user == null) {
			answer(request, "404", "用户不存在");
		} else if (!user[1].equals(request.param("oldpassword"))) {
			answer(request, "401", "原密码错误");
		} else if (!request.param("password").equals(request.param("repassword"))) {
			answer(request, "402", "两次密码不一致");
		} else {
			user[1] = request.param("password");
			server.writeRows("users.tsv", users);
			answer(request, "200", "密码修改成功");
		}
	}

	private void liveRoom(StubServer.Request request) throws IOException {
		String path = request.exchange.getRequestURI().getPath();
		String uid = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		request.text("text/html", "<html><body><h1>喊单直播</h1><p>用户 " + uid + "</p></body></html>");
	}
}
