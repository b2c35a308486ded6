package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the adviser-chat server (chat.backend.example): chat accounts with SMS codes and
 * tokens, adviser assignment, an adviser's clients, the chats between them (images are saved under
 * img/ and served by Frame), and the feedback that m1011.SuggestA posts. Data: chat_users.tsv,
 * chats.tsv, feedback.tsv; SMS codes go to sms.tsv and the log, as Accounts does.
 */
class Chat {
	private static final String SALT = "YOUR_API_SALT";
	// chat_users.tsv columns
	private static final int ID = 0, MOBILE = 1, PASSWORD = 2, NAME = 3, TOKEN = 5, TYPE = 6, ADVISER = 9, UPDATED = 11;
	private static final String[] USER_FIELDS = { "user_id", "mobile", "password", "name", "mail", "token", "type",
			"avatar_small", "avatar_original", "adviser_id", "created_time", "update_time" };
	// chats.tsv columns, in the order ChatApi reads them
	private static final String[] CHAT_FIELDS = { "id", "sender_id", "receiver_id", "type", "content", "image_width",
			"image_height", "audio_time", "reading", "created_time" };
	private static final int SENDER = 1, RECEIVER = 2, READING = 8, PAGE = 20;
	private final StubServer server;
	private final SecureRandom random = new SecureRandom();

	private Chat(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Chat chat = new Chat(server);
		server.route("/society/user/login.php", chat::login);
		server.route("/society/user/create_mobile_verify.php", r -> chat.sendCode(r, false));
		server.route("/society/user/find_mobile_password_verify.php", r -> chat.sendCode(r, true));
		server.route("/society/user/create_mobile_user.php", chat::createUser);
		server.route("/society/user/find_mobile_password.php", chat::findPassword);
		server.route("/society/user/modify_name.php", r -> chat.modify(r, NAME, "name"));
		server.route("/society/user/modify_password.php", r -> chat.modify(r, PASSWORD, "password"));
		server.route("/society/user/logout.php", chat::logout);
		server.route("/user/adviser-users", chat::adviserUsers);
		server.route("/user/adviser-distribution", chat::distribute);
		server.route("/adviser/chat-show", chat::show);
		server.route("/adviser/chat-history", chat::history);
		server.route("/adviser/chat-last", chat::last);
		server.route("/adviser/create", chat::create);
		server.route("/society/feedback/feedback.php", chat::feedback);
	}


	/** The key ChatApi sends with a time: StubServer.md5(subject + last six characters of time + salt). */
	private static boolean timedKey(StubServer.Request request, String subject) {
		String time = request.param("time");
		return time.length() >= 6 && StubServer.md5(subject + time.substring(time.length() - 6) + SALT).equals(request.param("key"));
	}

	private static String clean(String text) {
		return text.replaceAll("[\t\r\n]", " ");
	}

	private String[] find(List<String[]> rows, int column, String value) {
		for (String[] row : rows)
			if (row[column].equals(value))
				return row;
		return null;
	}

	/** A user's token, when it is the one given (a signed-out or unknown token matches nobody). */
	private String[] byToken(List<String[]> users, StubServer.Request request) {
		String[] user = find(users, ID, request.param("user_id"));
		return user != null && !user[TOKEN].isEmpty() && user[TOKEN].equals(request.param("token")) ? user : null;
	}

	/** A JSON object of the row's columns, leaving out the one numbered skip. */
	private static String object(String[] names, String[] values, int skip) {
		List<String> pairs = new ArrayList<String>();
		for (int i = 0; i < names.length; i++)
			if (i != skip) {
				pairs.add(names[i]);
				pairs.add(values[i]);
			}
		return StubServer.json(pairs.toArray(new String[0]));
	}

	private void answer(StubServer.Request request, String code, String msg, String... more) throws IOException {
		StringBuilder body = new StringBuilder(StubServer.json("code", code, "msg", msg));
		body.setLength(body.length() - 1);
		for (int i = 0; i + 1 < more.length; i += 2)
			body.append(',').append(StubServer.quote(more[i])).append(':').append(more[i + 1]);
		request.text("application/json", body.append('}').toString());
	}

	private void login(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("chat_users.tsv");
		String[] user = find(users, MOBILE, request.param("mobile"));
		if (!timedKey(request, request.param("mobile"))) {
			answer(request, "9", "签名错误");
		} else if (user == null) {
			answer(request, "1", "用户不存在");
		} else if (!user[PASSWORD].equals(request.param("password"))) {
			answer(request, "2", "密码错误");
		} else {
			user[TOKEN] = StubServer.md5(user[ID] + random.nextLong());
			server.writeRows("chat_users.tsv", users);
			answer(request, "0", "登录成功", "user", object(USER_FIELDS, user, ADVISER));
		}
	}

	/** A real SMS can't be sent: the code goes to the log and to sms.tsv, where a tester reads it. */
	private void sendCode(StubServer.Request request, boolean forRecovery) throws IOException {
		String phone = request.param("mobile");
		boolean known = find(server.rows("chat_users.tsv"), MOBILE, phone) != null;
		if (!timedKey(request, phone)) {
			answer(request, "9", "签名错误");
		} else if (known != forRecovery) {
			answer(request, "1", known ? "该手机号已注册" : "用户不存在");
		} else {
			String code = String.format("%04d", random.nextInt(10000));
			List<String[]> codes = server.rows("sms.tsv");
			codes.removeIf(row -> row[0].equals(phone));
			codes.add(new String[] { phone, code });
			server.writeRows("sms.tsv", codes);
			System.out.println("stub sms to " + phone + ": " + code);
			answer(request, "0", "验证码已发送");
		}
	}

	private boolean codeMatches(String phone, String code) throws IOException {
		String[] sent = find(server.rows("sms.tsv"), 0, phone);
		return sent != null && sent[1].equals(code);
	}

	private void createUser(StubServer.Request request) throws IOException {
		String phone = request.param("mobile");
		List<String[]> users = server.rows("chat_users.tsv");
		if (!timedKey(request, phone)) {
			answer(request, "9", "签名错误");
		} else if (find(users, MOBILE, phone) != null) {
			answer(request, "1", "该手机号已注册");
		} else if (!codeMatches(phone, request.param("verify_code"))) {
			answer(request, "3", "验证码错误");
		} else {
			int id = 3000;
			for (String[] user : users)
				id = Math.max(id, Integer.parseInt(user[ID]));
			String now = String.valueOf(System.currentTimeMillis() / 1000);
			users.add(new String[] { String.valueOf(id + 1), phone, request.param("password"), phone, "", "", "1", "0",
					"0", "0", now, now });
			server.writeRows("chat_users.tsv", users);
			answer(request, "0", "注册成功");
		}
	}

	private void findPassword(StubServer.Request request) throws IOException {
		String phone = request.param("mobile");
		String[] user = find(server.rows("chat_users.tsv"), MOBILE, phone);
		if (!timedKey(request, phone)) {
			answer(request, "9", "签名错误");
		} else if (user == null) {
			answer(request, "1", "用户不存在");
		} else if (!codeMatches(phone, request.param("verify_code"))) {
			answer(request, "3", "验证码错误");
		} else {
			answer(request, "0", "找回成功", "user", object(USER_FIELDS, user, ADVISER));
		}
	}

	/** Changes the name or the password of the token's user. */
	private void modify(StubServer.Request request, int column, String param) throws IOException {
		List<String[]> users = server.rows("chat_users.tsv");
		String[] user = byToken(users, request);
		if (!timedKey(request, request.param("token"))) {
			answer(request, "9", "签名错误");
		} else if (user == null) {
			answer(request, "4", "登录已失效，请重新登录");
		} else if (request.param(param).isEmpty()) {
			answer(request, "5", "不能为空");
		} else {
			user[column] = clean(request.param(param));
			user[UPDATED] = String.valueOf(System.currentTimeMillis() / 1000);
			server.writeRows("chat_users.tsv", users);
			answer(request, "0", "修改成功");
		}
	}

	private void logout(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("chat_users.tsv");
		String[] user = byToken(users, request);
		if (user == null || !timedKey(request, request.param("token"))) {
			answer(request, "4", "登录已失效");
		} else {
			user[TOKEN] = "";
			server.writeRows("chat_users.tsv", users);
			answer(request, "0", "已退出");
		}
	}

	private String publicUser(String[] user) {
		return StubServer.json("user_id", user[ID], "type", user[TYPE], "mail", user[4], "mobile", user[MOBILE], "name",
				user[NAME], "avatar_small", user[7], "avatar_original", user[8]);
	}

	/** The adviser's clients (token and key StubServer.md5(token + salt) checked). */
	private void adviserUsers(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("chat_users.tsv");
		if (byToken(users, request) == null || !StubServer.md5(request.param("token") + SALT).equals(request.param("key"))) {
			answer(request, "4", "登录已失效", "users_info", "[]");
			return;
		}
		List<String> clients = new ArrayList<String>();
		for (String[] user : users)
			if (user[ADVISER].equals(request.param("user_id")))
				clients.add(publicUser(user));
		answer(request, "0", "ok", "users_info", "[" + String.join(",", clients) + "]");
	}

	/** The customer's adviser; one with the fewest clients is assigned when there is none yet. */
	private void distribute(StubServer.Request request) throws IOException {
		List<String[]> users = server.rows("chat_users.tsv");
		String[] user = byToken(users, request);
		if (user == null || !StubServer.md5(request.param("token") + SALT).equals(request.param("key"))) {
			answer(request, "4", "登录已失效");
			return;
		}
		String[] adviser = find(users, ID, user[ADVISER]);
		if (adviser == null)
			for (String[] candidate : users)
				if (candidate[TYPE].equals("21") && (adviser == null || clients(users, candidate) < clients(users, adviser)))
					adviser = candidate;
		if (adviser == null) {
			answer(request, "1", "暂无可分配的投资顾问");
			return;
		}
		user[ADVISER] = adviser[ID];
		server.writeRows("chat_users.tsv", users);
		answer(request, "0", "ok", "user_adviser", publicUser(adviser));
	}

	private int clients(List<String[]> users, String[] adviser) {
		int count = 0;
		for (String[] user : users)
			count += user[ADVISER].equals(adviser[ID]) ? 1 : 0;
		return count;
	}

	/** Chats between user_id and chat_user_id, oldest first. */
	private List<String[]> between(List<String[]> chats, StubServer.Request request) {
		String a = request.param("user_id"), b = request.param("chat_user_id");
		List<String[]> found = new ArrayList<String[]>();
		for (String[] chat : chats)
			if (chat[SENDER].equals(a) && chat[RECEIVER].equals(b) || chat[SENDER].equals(b) && chat[RECEIVER].equals(a))
				found.add(chat);
		return found;
	}

	private void chats(StubServer.Request request, List<String[]> chats) throws IOException {
		List<String> list = new ArrayList<String>();
		for (String[] chat : chats)
			list.add(object(CHAT_FIELDS, chat, -1));
		answer(request, "0", "ok", "chats", "[" + String.join(",", list) + "]");
	}

	private static long id(String text) {
		return text.matches("\\d+") ? Long.parseLong(text) : 0;
	}

	/** Chats after last_id (the newest page when last_id is 0); those sent to user_id become read. */
	private void show(StubServer.Request request) throws IOException {
		List<String[]> all = server.rows("chats.tsv");
		List<String[]> found = between(all, request);
		long last = id(request.param("last_id"));
		found.removeIf(chat -> id(chat[0]) <= last);
		if (last == 0 && found.size() > PAGE)
			found = found.subList(found.size() - PAGE, found.size());
		for (String[] chat : found)
			if (chat[RECEIVER].equals(request.param("user_id")))
				chat[READING] = "1";
		server.writeRows("chats.tsv", all);
		chats(request, found);
	}

	/** The page of chats just before start_id. */
	private void history(StubServer.Request request) throws IOException {
		List<String[]> found = between(server.rows("chats.tsv"), request);
		long start = id(request.param("start_id"));
		found.removeIf(chat -> id(chat[0]) >= start);
		chats(request, found.subList(Math.max(0, found.size() - PAGE), found.size()));
	}

	/** The newest unread chat sent to user_id by each sender. */
	private void last(StubServer.Request request) throws IOException {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] chat : server.rows("chats.tsv"))
			if (chat[RECEIVER].equals(request.param("user_id")) && chat[READING].equals("0")) {
				found.removeIf(other -> other[SENDER].equals(chat[SENDER]));
				found.add(chat);
			}
		chats(request, found);
	}

	/** A text chat (form) or an image (multipart, saved under img/ and named by its path there). */
	private void create(StubServer.Request request) throws IOException {
		List<String[]> all = server.rows("chats.tsv");
		long next = 1;
		for (String[] chat : all)
			next = Math.max(next, id(chat[0]) + 1);
		String[] chat = { String.valueOf(next), request.param("sender_id"), request.param("receiver_id"),
				request.param("type"), clean(request.param("content")), "0", "0", "0", "0",
				String.valueOf(System.currentTimeMillis() / 1000) };
		String contentType = String.valueOf(request.exchange.getRequestHeaders().getFirst("Content-Type"));
		BufferedImage picture = null;
		if (contentType.startsWith("multipart/")) {
			// parts as Latin-1 text keep the image's bytes
			String boundary = "--" + contentType.replaceAll(".*boundary=([^;]*).*", "$1");
			for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
				int start = part.indexOf("\r\n\r\n");
				String name = part.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
				String value = start < 0 ? "" : part.substring(start + 4, Math.max(start + 4, part.length() - 2));
				if (name.equals("content"))
					picture = ImageIO.read(new ByteArrayInputStream(value.getBytes(StandardCharsets.ISO_8859_1)));
				else if (start >= 0)
					chat[Arrays.asList(CHAT_FIELDS).indexOf(name)] = value;
			}
			chat[4] = picture == null ? "" : "img/chat" + next + ".png";
		}
		if (find(server.rows("chat_users.tsv"), ID, chat[RECEIVER]) == null || chat[4].isEmpty()) {
			answer(request, "1", chat[4].isEmpty() ? "内容无法识别" : "尚未分配投资顾问");
			return;
		}
		if (picture != null) {
			chat[5] = String.valueOf(picture.getWidth());
			chat[6] = String.valueOf(picture.getHeight());
			ImageIO.write(picture, "png", server.dataDir.resolve(chat[4]).toFile());
		}
		all.add(chat);
		server.writeRows("chats.tsv", all);
		answer(request, "0", "发送成功", "chat_id", StubServer.quote(chat[0]));
	}

	/** Keeps the feedback when its key (md5 of the time's last six characters and salt) holds. */
	private void feedback(StubServer.Request request) throws IOException {
		String time = request.param("time");
		String content = request.param("content").trim();
		if (time.length() < 6 || !StubServer.md5(time.substring(time.length() - 6) + "YOUR_FEEDBACK_SALT").equals(request.param("key"))) {
			answer(request, "9", "签名错误");
		} else if (content.isEmpty()) {
			answer(request, "1", "反馈内容不能为空");
		} else {
			List<String[]> rows = server.rows("feedback.tsv");
			rows.add(new String[] { request.param("user_id"), request.param("devicetype"), clean(request.param("deviceinfo")),
					time, clean(content) });
			server.writeRows("feedback.tsv", rows);
			answer(request, "0", "感谢您的反馈，这是第" + rows.size() + "条意见");
		}
	}
}
