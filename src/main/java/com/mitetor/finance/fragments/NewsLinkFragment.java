/*
 * Shows one article named by the "link" argument. onCreateView binds the views, reads the
 * favourite state from FavoriteStore using the link as the key, closes the store, wires the
 * favourite and share buttons and starts DetailLoadTask. loadDetail does blocking network and XML
 * parsing work, so it must not run on the main thread. It fills title, time, source and content
 * from the first item element. Code on other threads posts codes back through handler, a
 * NewsDetailHandler bound to this fragment, via sendMessage.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.database.FavoriteStore;

import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * One article of the channel-news reader, loaded from the "link" argument (news.asp?id=...) as an
 * <item> with title, pubDate, source and content; favourite (stored under the link) and share.
 */
public class NewsLinkFragment extends Fragment {
	String newsLink;
	String newsTitle;
	String newsTime;
	String newsContent;
	String newsRemark;
	boolean isFavorite;
	boolean canShare;
	View loadingView;
	View progressView;
	TextView titleView;
	TextView timeView;
	TextView sourceView;
	TextView contentView;
	View favoriteButton;
	TextView favoriteLabel;
	ImageView favoriteIcon;
	Animation favoriteAnimation;
	FavoriteStore favoriteDb;
	/**
	 * Built once per fragment instance and shared by every sendMessage call.
	 */
	final Handler handler = new NewsDetailHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		newsLink = getArguments().getString("link");
		View view = inflater.inflate(R.layout.fr_news_link, container, false);
		loadingView = view.findViewById(R.id.news_link_loading);
		progressView = view.findViewById(R.id.headerProgressBar);
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		sourceView = (TextView) view.findViewById(R.id.brand);
		contentView = (TextView) view.findViewById(R.id.content);
		favoriteButton = view.findViewById(R.id.buttonFavorite);
		favoriteLabel = (TextView) view.findViewById(R.id.textCollect);
		favoriteIcon = (ImageView) view.findViewById(R.id.img_collect);
		favoriteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.invert_left);

		favoriteDb = new FavoriteStore(getActivity());
		// Favourites from this screen are keyed by the link URL, not by a news id.
		isFavorite = favoriteDb.isFavorite(newsLink);
		favoriteDb.close();
		favoriteLabel.setText(isFavorite ? "已收藏" : "收藏");
		favoriteIcon.setBackgroundResource(isFavorite ? R.drawable.ic_action_important_keeped : R.drawable.ic_action_important);
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		canShare = true;
		view.findViewById(R.id.buttonShare).setOnClickListener(new ShareClickListener(this));

		// THREAD_POOL_EXECUTOR lets this load run beside other AsyncTasks instead of queueing
		// behind them on the default serial executor.
		new DetailLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { newsLink });
		return view;
	}

	void loadDetail() throws Exception {
		URLConnection connection = new URL(newsLink).openConnection();
		// This only asks for XML; the response is parsed as XML whatever content type comes back.
		connection.setRequestProperty("accept", "text/xml");
		// Only the first item element is read. With none, item(0) is null and the reads below
		// throw, which surfaces through the declared Exception.
		Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(connection.getInputStream()).getElementsByTagName("item").item(0);
		newsTitle = text(item, "title");
		newsTime = text(item, "pubDate");
		newsRemark = text(item, "source");
		newsContent = text(item, "content");
	}

	/**
	 * Returns the text of the first element with this tag at any depth below item; a missing tag
	 * throws NullPointerException.
	 */
	private static String text(Element item, String tag) {
		return item.getElementsByTagName(tag).item(0).getTextContent();
	}

	/**
	 * Sends only the what code and no data.
	 */
	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}
}
