/*
 * Fills the news id, the time and a CryptoUtil digest into the three placeholders of a fixed URL
 * template.
 */
package com.mitetor.finance.news;

import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NewsUtils;

/**
 * Builds the signed share URL of a news item.
 */
public class NewsUrlBuilder {
	
	public String buildNewsUrl(String nid, String time){
		String url = "http://news-api.example/news/share/news.php?news_id=P_NEWSID&time=P_TIME&key=P_KEY";
		String encryKey = nid+NewsUtils.lastSixChars(time) + "YOUR_NEWS_KEY";
		// replaceFirst reads '$' and '\' in each replacement specially, so nid, time and the
		// digest must not contain them.
		url = url.replaceFirst("P_NEWSID", nid).replaceFirst("P_TIME", time)
				.replaceFirst("P_KEY", CryptoUtil.digest(encryKey));
		return url;
	}

}
