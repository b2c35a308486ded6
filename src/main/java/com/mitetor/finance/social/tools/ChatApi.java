/*
 * Wraps the chat server's account and adviser-chat endpoints as blocking methods that each build a
 * URL-encoded form, POST it once, and map the JSON reply onto a model object. Every method creates
 * its own DefaultHttpClient, so nothing is shared between calls and no call order is enforced by
 * this class. Requests that carry a time also carry a key field, the CryptoUtil.digest of an
 * identifier, the NewsUtils.lastSixChars value of that time and a fixed salt string. Failures are
 * caught and printed, and the caller gets back a partly or fully unset result object rather than
 * an exception.
 */
package com.mitetor.finance.social.tools;

import com.mitetor.finance.m3002.model.ChatData;
import com.mitetor.finance.m3002.model.ChatListData;
import com.mitetor.finance.m3002.model.ChatMessage;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.m3002.model.User;
import com.mitetor.finance.m3002.model.UserListData;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NewsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * HTTP calls for the user account and adviser chat endpoints.
 */
public class ChatApi {

	/**
	 * Logs in with a mobile number and password, returning LoginData whose code and msg come from
	 * the reply and whose User is filled from the nested "user" object. On a non-200 status or any
	 * exception the LoginData is returned with nothing set on it, so callers must inspect code and
	 * the user rather than rely on an exception.
	 */
	public LoginData login(String mobile, String password, String time) {
		LoginData loginData = new LoginData();
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/login.php");
		HttpClient client = new DefaultHttpClient();
		// Both limits are 30 * 1000 = 30000 ms: one bounds the TCP connect and the other bounds
		// each wait for socket data.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("password", password));
			list.add(new BasicNameValuePair("time", time));
			// The key text is the mobile, then whatever lastSixChars returns for time, then the
			// salt. The same time string is sent in the "time" field, so the server gets both
			// inputs it needs to rebuild this digest.
			String keyText = mobile + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			// These two are sent as ordinary named headers; the request's real content type comes
			// from the UrlEncodedFormEntity set below.
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			// If building the entity throws, the exception is only printed and the post is still
			// executed below without this body.
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The call blocks the current thread for up to the timeouts above, so it must not run
			// on a thread that has to stay responsive.
			HttpResponse response = client.execute(post);
			// Only a 200 status leads to parsing; any other status skips straight to the return
			// with the result left empty.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				// InputStreamReader without a charset decodes the body with the platform default
				// charset.
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				// readLine drops the line terminators, so the lines are joined without them; this
				// still parses because JSON only uses newlines as whitespace between tokens.
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				// The cast assumes the top-level value is an object; an array or bare value raises
				// ClassCastException, which the catch below swallows after code and msg were never
				// set.
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				loginData.setCode(jsonObject.getString("code"));
				loginData.setMsg(jsonObject.getString("msg"));
				
			    User user = new User();
			    // The "user" entry is read as text and tokenised a second time into its own
			    // object. A missing or non-object entry throws here, after code and msg are
			    // already set, so the caller sees a code but no User.
			    JSONObject jsonuser = (JSONObject) new JSONTokener(jsonObject.getString("user")).nextValue();
			    user.setAvatarOriginal(jsonuser.getString("avatar_original"));
			    user.setAvatarSmall(jsonuser.getString("avatar_small"));
			    user.setCreatedTime(jsonuser.getString("created_time"));
			    user.setUserId(jsonuser.getString("user_id"));
			    user.setMail(jsonuser.getString("mail"));
			    user.setMobile(jsonuser.getString("mobile"));
			    user.setName(jsonuser.getString("name"));
			    user.setPassword(jsonuser.getString("password"));
			    user.setToken(jsonuser.getString("token"));
			    user.setType(jsonuser.getString("type"));
			    user.setUpdateTime(jsonuser.getString("update_time"));
			    // The User key is computed locally from the arguments, not read from the reply:
			    // the digest of mobile, password and the salt, with no time component.
			    user.setKey(CryptoUtil.digest(mobile + password + "YOUR_API_SALT"));
			    loginData.setUser(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned object is never null; which of its fields are set tells how far the request
		// got.
		return loginData;
	}

	/**
	 * Fetches a page of messages between user_id and chat_user_id, positioned by last_id, into a
	 * ChatListData. Each element of the "chats" array becomes one ChatMessage in array order.
	 */
	public ChatListData chatShow(String user_id, String chat_user_id, String last_id) {
		HttpPost post = new HttpPost("http://chat.backend.example/adviser/chat-show");
		ChatListData result = new ChatListData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("chat_user_id", chat_user_id));
			list.add(new BasicNameValuePair("last_id", last_id));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				// A missing "chats" array throws after code and msg were set, leaving setChats
				// uncalled; an empty array yields an empty list.
				JSONArray jsonArray = jsonObject.getJSONArray("chats");
				ArrayList<ChatMessage> nodes = new ArrayList<ChatMessage>();
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject node = jsonArray.getJSONObject(i);
					ChatMessage chatMsg = new ChatMessage();
					chatMsg.setAudioTime(node.getString("audio_time"));
					if("1".equals(node.getString("type"))){
						chatMsg.setContent(node.getString("content"));
					}else{
						chatMsg.setContent("http://chat.backend.example/" + node.getString("content"));
					}
					chatMsg.setCreatedTime(node.getString("created_time"));
					chatMsg.setId(node.getString("id"));
					chatMsg.setImageHeight(node.getString("image_height"));
					chatMsg.setImageWidth(node.getString("image_width"));
					chatMsg.setReceiverId(node.getString("receiver_id"));
					chatMsg.setSenderId(node.getString("sender_id"));
					chatMsg.setType(node.getString("type"));
					// A failure on any element's field aborts the whole loop, and the nodes
					// gathered so far are discarded because setChats runs only after the loop.
					nodes.add(chatMsg);
				}
				result.setChats(nodes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers get the same object whether the call succeeded or not, so an unset chats list
		// signals that parsing never reached it.
		return result;
	}

	/**
	 * Same request and parsing as chatShow, but against the chat-history endpoint and with the
	 * position sent as start_id instead of last_id.
	 */
	public ChatListData chatHistory(String user_id, String chat_user_id, String start_id) {
		HttpPost post = new HttpPost("http://chat.backend.example/adviser/chat-history");
		ChatListData result = new ChatListData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("chat_user_id", chat_user_id));
			list.add(new BasicNameValuePair("start_id", start_id));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("chats");
				ArrayList<ChatMessage> nodes = new ArrayList<ChatMessage>();
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject node = jsonArray.getJSONObject(i);
					ChatMessage chatMsg = new ChatMessage();
					chatMsg.setAudioTime(node.getString("audio_time"));
					// Same content rule as in chatShow: only type "1" keeps the raw content, every
					// other type gets the host prefix.
					if("1".equals(node.getString("type"))){
						chatMsg.setContent(node.getString("content"));
					}else{
						chatMsg.setContent("http://chat.backend.example/" + node.getString("content"));
					}
					chatMsg.setCreatedTime(node.getString("created_time"));
					chatMsg.setId(node.getString("id"));
					chatMsg.setImageHeight(node.getString("image_height"));
					chatMsg.setImageWidth(node.getString("image_width"));
					chatMsg.setReceiverId(node.getString("receiver_id"));
					chatMsg.setSenderId(node.getString("sender_id"));
					chatMsg.setType(node.getString("type"));
					nodes.add(chatMsg);

				}
				result.setChats(nodes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Creates a message from sender_id to receiver_id and returns the server's chat_id in a
	 * ChatData. The content is always sent as a form field, so this variant sends text rather than
	 * a file; createChatWithFile handles uploads.
	 */
	public ChatData createChat(String sender_id, String receiver_id, String type, String content) {
		HttpPost post = new HttpPost("http://chat.backend.example/adviser/create");
		ChatData result = new ChatData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(4); 
			list.add(new BasicNameValuePair("sender_id", sender_id));
			list.add(new BasicNameValuePair("receiver_id", receiver_id));
			list.add(new BasicNameValuePair("type", type));
			list.add(new BasicNameValuePair("content", content));
			
			// Only the extra header varies with type: "1" gets one value, "2" or "3" another, and
			// any other type gets no such header at all. The body below is URL-encoded in every
			// case.
			if("1".equals(type)){
				post.addHeader("Context-Type", "text/html");
			}else if("2".equals(type) || "3".equals(type)){
				post.addHeader("Context-Type", "multipart/form-data");
			}
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				// chat_id is read last, so a reply without it still leaves code and msg set on the
				// result.
				result.setChatId(jsonObject.getString("chat_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Uploads a local file as a message, sending it as the multipart "content" part beside
	 * sender_id, receiver_id and type. Unlike every other method here it can return null, so
	 * callers must check for that before reading the result.
	 */
	public ChatData createChatWithFile(String sender_id, String receiver_id, String type, String filePath) {
		HttpClient client = new DefaultHttpClient();
		ChatData result = new ChatData();
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost post = new HttpPost("http://chat.backend.example/adviser/create");
		File file = new File(filePath);
		String fileName = file.getName();
		// The extension is the text after the last dot. Example: "photo.JPG" gives "JPG", which
		// matches "jpg" ignoring case and yields "image/jpg"; a name with no dot such as "archive"
		// gives lastIndexOf -1, so substring(0) is the whole name and nothing matches.
		String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
		String mimeType = "";
		if ("png".equalsIgnoreCase(fileType)) {
			mimeType = "image/png";
		} else if ("jpg".equalsIgnoreCase(fileType)) {
			mimeType = "image/jpg";
		} else {
			// Returns null before any network work for files other than png or jpg, so no request
			// is sent for them.
			return null;
		}
		
		MultipartEntity entity = new MultipartEntity();
		// FileBody only wraps the File; whether it exists or can be read is not checked here and
		// shows up when the request body is written.
		FileBody fbody = new FileBody(file, mimeType);
		entity.addPart("content", fbody);
		post.addHeader("Context-Type", "multipart/form-data");
		
		// StringBody's constructor declares UnsupportedEncodingException; if it is thrown, later
		// parts are skipped and the request still goes out without them.
		try {
			entity.addPart("sender_id", new StringBody(sender_id));
			entity.addPart("receiver_id", new StringBody(receiver_id));
			entity.addPart("type", new StringBody(type));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The multipart entity sets its own multipart Content-Type with a boundary when sent; the
		// named header added above is separate from it.
		post.setEntity(entity);
		
		org.apache.http.client.HttpClient client1 = new DefaultHttpClient();
		try {
			HttpResponse response = client1.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				result.setChatId(jsonObject.getString("chat_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The shutdown happens on every path that reaches here, whether the request succeeded, got
		// a non-200 status or threw.
		client.getConnectionManager().shutdown();
		return result;
	}
	
	
	/**
	 * Lists the users linked to user_id as an adviser, authenticated by token. Each element of
	 * "users_info" becomes a User with only id, type, mail, mobile, name and both avatar fields
	 * set.
	 */
	public UserListData adviserUsers(String user_id, String token) {
		HttpPost post = new HttpPost("http://chat.backend.example/user/adviser-users");
		UserListData result = new UserListData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("token", token));
			// This key has no time component: it is the digest of token followed by the salt, so
			// it stays the same for every call with the same token.
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(token + "YOUR_API_SALT")));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				
				// A missing "users_info" array throws after code and msg were set, so setUsers is
				// never called; an empty array yields an empty list.
				JSONArray jsonarray = jsonObject.getJSONArray("users_info");
				ArrayList<User> nodes = new ArrayList<User>();
				for(int i=0; i<jsonarray.length(); i++){
				JSONObject node = jsonarray.getJSONObject(i);
				User user = new User();
				user.setUserId(node.getString("user_id"));
				user.setType(node.getString("type"));
				user.setMail(node.getString("mail"));
				user.setMobile(node.getString("mobile"));
				user.setName(node.getString("name"));	
				user.setAvatarSmall(node.getString("avatar_small"));
				user.setAvatarOriginal(node.getString("avatar_original"));
				nodes.add(user);
				}
				result.setUsers(nodes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Logs out user_id and returns the raw reply body as a string instead of parsing it. The
	 * result is "" when the status is not 200 or the request throws, so an empty string means no
	 * reply was read.
	 */
	public String logout(String user_id, String token ,String time) {
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/logout.php");
		String result = "";
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("time", time));
			// Same key scheme as login but built from token instead of mobile: token, the
			// lastSixChars value of time, then the salt.
			String keyText = token + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				// The body is returned with its line breaks removed, as joined by the loop above.
				result = builder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asks the server for the adviser assigned to user_id and returns it as the User inside
	 * LoginData. It reuses LoginData only as a code, msg and user holder; no login takes place.
	 */
	public LoginData adviserDistribution(String token, String user_id) {
		HttpPost post = new HttpPost("http://chat.backend.example/user/adviser-distribution");
		LoginData loginData = new LoginData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("user_id", user_id));
			// Same time-free key as adviserUsers: the digest of token followed by the salt.
			String keyString = token + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyString)));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				loginData.setCode(jsonObject.getString("code"));
				loginData.setMsg(jsonObject.getString("msg"));
				
			    User user = new User();
			    // The adviser is read from "user_adviser", re-parsed as its own object, and only
			    // the profile fields below are copied, so token, password and timestamps stay
			    // unset on this User.
			    JSONObject jsonuser = (JSONObject) new JSONTokener(jsonObject.getString("user_adviser")).nextValue();
			    user.setAvatarOriginal(jsonuser.getString("avatar_original"));
			    user.setAvatarSmall(jsonuser.getString("avatar_small"));
			    user.setUserId(jsonuser.getString("user_id"));
			    user.setMail(jsonuser.getString("mail"));
			    user.setMobile(jsonuser.getString("mobile"));
			    user.setName(jsonuser.getString("name"));
			    user.setType(jsonuser.getString("type"));
			    loginData.setUser(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginData;
	}
	
	
	/**
	 * Requests a verification code for mobile; only code and msg are filled on the returned
	 * LoginData, and its User is never set.
	 */
	public LoginData createMobileVerify(String mobile, String time) {
		LoginData result = new LoginData();
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/create_mobile_verify.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(2); 
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("time", time));
			// Same mobile-based key as login, so the time argument must be the same string sent in
			// the "time" field.
			String keyText = mobile + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers mobile with password and the verify_code obtained after createMobileVerify; only
	 * code and msg are read from the reply.
	 */
	public LoginData createMobileUser(String mobile, String password, String verifyCode, String time) {
		LoginData result = new LoginData();
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/create_mobile_user.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(4); 
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("password", password));
			// The verification code is sent as given; nothing here checks it before the request.
			list.add(new BasicNameValuePair("verify_code", verifyCode));
			list.add(new BasicNameValuePair("time", time));
			String keyText = mobile + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Requests a password-recovery code for mobile, using the same fields and key scheme as
	 * createMobileVerify but a different endpoint.
	 */
	public LoginData findMobilePasswordVerify(String mobile, String time){
		LoginData result = new LoginData(); 
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/find_mobile_password_verify.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try{
			List<NameValuePair> list = new ArrayList<NameValuePair>(2); 
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("time", time));
			String keyText = mobile + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Completes password recovery with mobile and verifyCode and, on a 200 reply, fills a User
	 * from the nested "user" object as login does, except that no local key is computed.
	 */
	public LoginData findMobilePassword(String mobile, String verifyCode, String time){
		LoginData result = new LoginData(); 
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/find_mobile_password.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try{
			List<NameValuePair> list = new ArrayList<NameValuePair>(3); 
			list.add(new BasicNameValuePair("mobile", mobile));
			list.add(new BasicNameValuePair("verify_code", verifyCode));
			list.add(new BasicNameValuePair("time", time));
			String keyText = mobile + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				
				// A reply without a parseable "user" entry throws here, leaving code and msg set
				// but no User on the result.
				User user = new User();
			    JSONObject jsonuser = (JSONObject) new JSONTokener(jsonObject.getString("user")).nextValue();
			    user.setAvatarOriginal(jsonuser.getString("avatar_original"));
			    user.setAvatarSmall(jsonuser.getString("avatar_small"));
			    user.setCreatedTime(jsonuser.getString("created_time"));
			    user.setUserId(jsonuser.getString("user_id"));
			    user.setMail(jsonuser.getString("mail"));
			    user.setMobile(jsonuser.getString("mobile"));
			    user.setName(jsonuser.getString("name"));
			    user.setPassword(jsonuser.getString("password"));
			    user.setToken(jsonuser.getString("token"));
			    user.setType(jsonuser.getString("type"));
			    user.setUpdateTime(jsonuser.getString("update_time"));
			    result.setUser(user);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Renames user_id's account, authenticated by token with a time-based key built the same way
	 * as in logout.
	 */
	public LoginData modifyName(String token, String user_id, String name, String time){
		LoginData result = new LoginData(); 
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/modify_name.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try{
			List<NameValuePair> list = new ArrayList<NameValuePair>(4); 
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("name", name));
			list.add(new BasicNameValuePair("time", time));
			// The key is token, the lastSixChars value of time, then the salt, matching logout and
			// modifyPassword.
			String keyText = token + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				// The returned User holds only the name that was passed in, not anything from the
				// reply. It is attached whenever the reply parses, even when code reports a
				// failure, so callers must check code before applying it.
				User user = new User();
				user.setName(name);
				result.setUser(user);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Changes user_id's password with the same token and time-based key as modifyName.
	 */
	public LoginData modifyPassword(String token, String user_id, String password, String time){
		LoginData result = new LoginData(); 
		HttpPost post = new HttpPost("http://chat.backend.example/society/user/modify_password.php");
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		try{
			List<NameValuePair> list = new ArrayList<NameValuePair>(4); 
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("password", password));
			list.add(new BasicNameValuePair("time", time));
			String keyText = token + NewsUtils.lastSixChars(time) + "YOUR_API_SALT";
			list.add(new BasicNameValuePair("key", CryptoUtil.digest(keyText)));
			list.add(new BasicNameValuePair("platform", "android"));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				// As in modifyName, the User carries only the requested password and is attached
				// regardless of the reply's code value.
				User user = new User();
				user.setPassword(password);
				result.setUser(user);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Fetches the latest messages for user_id across conversations, parsed like chatShow plus a
	 * read flag per message.
	 */
	public ChatListData chatLast(String user_id) {
		HttpPost post = new HttpPost("http://chat.backend.example/adviser/chat-last");
		ChatListData result = new ChatListData();
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
		
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>(1);
			list.add(new BasicNameValuePair("user_id", user_id));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader inBuf = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String inLine = inBuf.readLine();
				while (inLine != null) {
					builder.append(inLine);
					inLine = inBuf.readLine();
				}
				JSONTokener jsonParser = new JSONTokener(builder.toString());
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				result.setCode(jsonObject.getString("code"));
				result.setMsg(jsonObject.getString("msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("chats");
				ArrayList<ChatMessage> nodes = new ArrayList<ChatMessage>();
				for (int i = 0; i < jsonArray.length(); i++) { 
					JSONObject node = jsonArray.getJSONObject(i);
					ChatMessage chatMsg = new ChatMessage();
					chatMsg.setAudioTime(node.getString("audio_time"));
					// Same content rule as chatShow: type "1" is kept raw and all other types get
					// the host prefix.
					if("1".equals(node.getString("type"))){
						chatMsg.setContent(node.getString("content"));
					}else{
						chatMsg.setContent("http://chat.backend.example/" + node.getString("content"));
					}
					chatMsg.setCreatedTime(node.getString("created_time"));
					chatMsg.setId(node.getString("id"));
					chatMsg.setImageHeight(node.getString("image_height"));
					chatMsg.setImageWidth(node.getString("image_width"));
					// Only this method reads "reading"; a reply element without it throws and
					// aborts the whole list, while chatShow and chatHistory never set the read
					// flag.
					chatMsg.setRead(node.getString("reading"));
					chatMsg.setReceiverId(node.getString("receiver_id"));
					chatMsg.setSenderId(node.getString("sender_id"));
					chatMsg.setType(node.getString("type"));
					nodes.add(chatMsg);

				}
				result.setChats(nodes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// As with the other list methods, chats stays unset unless every element parsed.
		return result;
	}
	
	
	
}
