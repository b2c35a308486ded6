/*
 * Drives the chat screens under Robolectric. Each test builds ChatActivity or AdviserListActivity
 * from an Intent of user, other-party, type and token extras, then acts through views or public
 * methods. It waits with idleUntil for results to reach public fields such as chats, adviserId and
 * messageType. When one test opens two ChatActivity instances as customer and adviser, they share
 * only the backend, so each sees the other's message only after loading it.
 */
package com.mitetor.finance.m3002.ui;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.account.ui.ChatAccountsTest;
import com.mitetor.finance.m3002.model.ChatMessage;
import com.mitetor.finance.m3002.model.User;
import com.mitetor.finance.social.tools.ChatApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(AppTestRunner.class)
public class ChatTest {
	/**
	 * setup() runs create, start and resume. The other party's id always goes under adviser_id, so
	 * an adviser-side screen carries the customer's id there; a null type or token is put as a
	 * null extra.
	 */
	private static ChatActivity open(String userId, String otherId, String type, String token) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("user_id", userId).putExtra("adviser_id", otherId).putExtra("type", type).putExtra("token", token);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/**
	 * chats stays null until the first load, so the null check returns false instead of throwing
	 * while that load is pending; a match needs the exact content.
	 */
	private static boolean shows(ChatActivity chat, String content) {
		if (chat.chats != null)
			for (ChatMessage message : chat.chats)
				if (message.getContent().equals(content))
					return true;
		return false;
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_input)).setText(text);
		chat.findViewById(R.id.chat_confirm).performClick();
	}

	/** Taps the image button and picks the file (none: the pick is cancelled). */
	private static void pick(ChatActivity chat, File file) {
		chat.findViewById(R.id.chat_image_button).performClick();
		// The tap must start an ACTION_PICK intent; getNextStartedActivity also removes it from
		// the shadow's queue, so later checks see only activities started after it.
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		if (file == null) {
			shadowOf(chat).receiveResult(pick, Activity.RESULT_CANCELED, null);
			return;
		}
		// The URI is named after the file, and any query on it gets a one-row cursor whose every
		// column reads back the file path, so the file need not exist.
		Uri picked = Uri.parse("content://gallery.example/photo/" + file.getName());
		shadowOf(chat.getContentResolver()).setCursor(picked, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) { return 0; }
			public boolean moveToFirst() { return true; }
			public String getString(int column) { return file.getPath(); }
		});
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/**
	 * A new customer opens with adviser id "0" and must be given adviser 2001, whose name then
	 * fills the header.
	 */
	@Test
	public void customerGetsAdviserAndBothSidesSeeNewTextByPolling() throws Exception {
		User customer = ChatAccountsTest.newCustomer("secret1");
		ChatActivity mine = open(customer.getUserId(), "0", "1", customer.getToken());
		idleUntil(() -> "2001".equals(mine.adviserId));
		assertEquals("顾问小王", ((TextView) mine.findViewById(R.id.chat_header)).getText().toString());

		// the adviser opens the new chat and writes first; the customer's poll brings it in
		ChatActivity adviser = open("2001", customer.getUserId(), null, null);
		send(adviser, "您好，我是您的投资顾问");
		// The customer's screen must get the adviser's message with no action on its side.
		idleUntil(() -> shows(adviser, "您好，我是您的投资顾问") && shows(mine, "您好，我是您的投资顾问"));
		send(mine, "请问今天金价如何？");
		idleUntil(() -> shows(adviser, "请问今天金价如何？"));
		mine.onPause();
		adviser.onPause();
	}

	/**
	 * As adviser 2001, the last client row must be this customer with tips "1" and a visible
	 * item_tips marker, and tapping it must open ChatActivity for that customer.
	 */
	@Test
	public void adviserSeesClientsWithUnreadMarkerAndOpensChat() throws Exception {
		User customer = ChatAccountsTest.newCustomer("secret1");
		ChatApi api = new ChatApi();
		String token = api.login("13700000001", "adviser1", "1700000000").getUser().getToken();
		// Assigns the customer an adviser and creates a type "1" chat to 2001 with a first
		// message; both calls must answer code "0".
		assertEquals("0", api.adviserDistribution(customer.getToken(), customer.getUserId()).getCode());
		assertEquals("0", api.createChat(customer.getUserId(), "2001", "1", "在吗？").getCode());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdviserListActivity.class)
				.putExtra("user_id", "2001").putExtra("token", token);
		AdviserListActivity list = Robolectric.buildActivity(AdviserListActivity.class, intent).setup().get();
		idleUntil(() -> list.advisers != null && customer.getName().equals(list.advisers.get(list.advisers.size() - 1).getName())
				&& "1".equals(list.advisers.get(list.advisers.size() - 1).getTips()));
		int last = list.advisers.size() - 1;
		View row = list.adapter.getView(last, null, (ListView) list.findViewById(R.id.list));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_tips).getVisibility());
		assertEquals(customer.getName(), ((TextView) row.findViewById(R.id.name)).getText().toString());
		// a recycled row that showed another client's picture shows the default avatar again
		ImageView avatar = (ImageView) row.findViewById(R.id.item_avatar);
		// The bitmap imitates a recycled row; handing the row back as convertView must reset the
		// avatar to the default temp_avatar_b drawable.
		avatar.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		list.adapter.getView(last, row, (ListView) list.findViewById(R.id.list));
		assertEquals(R.drawable.temp_avatar_b, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(last);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(customer.getUserId(), chat.getStringExtra("adviser_id"));
	}

	/**
	 * A refresh must put 4 older messages in front of the first 20, an image pick must send an
	 * image message, and tapping that message must open it zoomed.
	 */
	@Test
	public void historyImageSendAndZoom() throws Exception {
		ChatActivity chat = open("3001", "2001", "1", null);
		idleUntil(() -> chat.chats != null && chat.chats.size() == 20);
		long settled = System.currentTimeMillis() + 500;
		idleUntil(() -> System.currentTimeMillis() > settled);
		chat.onRefresh();
		// 20 plus 4 gives 24, with message one at index 0 and image URLs carried as content.
		idleUntil(() -> chat.chats.size() == 24);
		assertEquals("第1条：您好，我想了解黄金行情", chat.chats.get(0).getContent());
		assertEquals("http://chat.backend.example/img/banner1.png", chat.chats.get(1).getContent());
		assertEquals("http://chat.backend.example/img/banner2.png", chat.chats.get(23).getContent());

		File png = new File(chat.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(chat, png);
		chat.findViewById(R.id.chat_confirm).performClick();
		// Confirm after a pick sends the image: it must come last at index 24, messageType must
		// become "1", and its width "40" must match the bitmap.
		idleUntil(() -> chat.chats.size() == 25 && "1".equals(chat.messageType));
		ChatMessage sent = chat.chats.get(24);
		assertEquals("40", sent.getImageWidth());
		ChatActivity adviser = open("2001", "3001", null, null);
		idleUntil(() -> shows(adviser, sent.getContent()));

		shadowOf((ListView) chat.findViewById(R.id.chats_list)).performItemClick(24);
		Intent zoom = shadowOf(chat).getNextStartedActivity();
		assertEquals(sent.getContent(), zoom.getStringExtra("content"));
		// Emptying the static cache makes ZoomImageActivity load the image itself; the cache must
		// then hold the bitmap again under the message content.
		ChatActivity.bitmapCache.evictAll();
		ZoomImageActivity zoomed = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
		ImageView image = (ImageView) zoomed.findViewById(R.id.zoom_img);
		idleUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);
		assertNotNull(ChatActivity.bitmapCache.get(sent.getContent()));
		chat.onPause();
		adviser.onPause();
	}

	/**
	 * A cancelled pick must not block a text send, and a pick of a .gif path that is never created
	 * must end in the failure toast with actionButton still visible.
	 */
	@Test
	public void cancelledOrUnsupportedImagePickSendsNoImage() throws Exception {
		User customer = ChatAccountsTest.newCustomer("secret1");
		ChatActivity chat = open(customer.getUserId(), "2001", "1", customer.getToken());
		pick(chat, null);
		send(chat, "不发图了");
		idleUntil(() -> shows(chat, "不发图了"));
		pick(chat, new File(chat.getCacheDir(), "photo.gif"));
		chat.findViewById(R.id.chat_confirm).performClick();
		idleUntil(() -> "发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, chat.actionButton.getVisibility());
		chat.onPause();
	}

	@Test
	public void voiceRecordingFailuresLeaveRecordUsable() throws Exception {
		ChatActivity chat = open("3001", "2001", "1", null);
		// a clip the player can't open leaves only a new recording, not a second stop
		chat.recordButton.performClick();
		assertEquals("Recording...", chat.statusText.getText().toString());
		chat.stopButton.performClick();
		assertFalse(chat.stopButton.isEnabled());
		assertTrue(chat.recordButton.isEnabled());
		// with no folder for the clip nothing starts recording
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/recordFiles");
		for (File clip : dir.listFiles())
			clip.delete();
		dir.delete();
		// Clears the folder and puts an empty file at its path, so no folder can be made there.
		new FileOutputStream(dir).close();
		chat.recordButton.performClick();
		assertTrue(chat.recordButton.isEnabled());
		assertFalse(chat.stopButton.isEnabled());
		chat.onPause();
	}
}
