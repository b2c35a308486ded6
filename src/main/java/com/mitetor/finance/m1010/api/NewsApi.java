/*
 * Fetches news over HTTP and parses the JSON replies. The two builders produce signed request
 * URLs: one for a column's news list, one for a single article. Each URL carries the current time
 * from NewsUtils and a digest of the request values joined with a fixed key string, so the time
 * and the digest must come from the same call. postRequest fetches a URL, and the parse methods
 * turn the returned JSON into NewsModel items, a status code or a message. None of these methods
 * throw: failures come back as "error", -1, or a null or partial list.
 */
package com.mitetor.finance.m1010.api;

import android.content.Context;

import com.mitetor.finance.m1010.model.NewsModel;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NewsUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News API implementation for M1010
 * 
 * 
 */
public class NewsApi {

	/**
	 * Used only by the URL builders, which pass it to NewsUtils.currentUnixTime.
	 */
	private Context context;

	public NewsApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 发送一个post 请求，返回response
	 * 
	 * @param url
	 * @return
	 */
	public String postRequest(String url) {
		// Returned unchanged for any status other than 200 and for any exception, so a non-200
		// reply and a network failure yield the same string.
		String response = "error";
		HttpPost request = new HttpPost(url);

		final HttpParams httpParams = new BasicHttpParams();
		// Connect and read timeouts are 30000 ms each, and the call blocks until it finishes, so
		// it cannot run on the Android main thread.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		try {
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse execute = httpclient.execute(request);
			if (execute.getStatusLine().getStatusCode() == 200) {
				// Lines are appended without their line breaks, so a multi-line body comes back as
				// one line, then trimmed at both ends.
				StringBuilder builder = new StringBuilder();
				BufferedReader in = new BufferedReader(new InputStreamReader(execute.getEntity().getContent()));
				String line = null;
				line = in.readLine();
				while (line != null) {
					builder.append(line);
					line = in.readLine();
				}
				response = builder.toString().trim();
			}
		}
		    catch(Exception e){
			response ="error";
		 }
		return response;	
	}

	/**
	 * 创建新闻列表请求URL
	 * 
	 * @param newsType
	 * @param lastid
	 * @return
	 */
	public String buildNewsListUrl(String newsType, String lastid) {
		String time = NewsUtils.currentUnixTime(context);

		// The signed content is newsType, lastid, the fragment NewsUtils.lastSixChars takes from
		// the time, and the key, joined with no separators; for example, column "A" and id "10"
		// start the content as "A10".
		String content = newsType + lastid + NewsUtils.lastSixChars(time) + "YOUR_API_KEY";
		// The query carries the full time string and the digest; values are appended without URL
		// encoding, so they must already be URL-safe.
		return "http://data.example/news/news.aspx?column=" + newsType + "&last_id=" + lastid + "&time=" + time + "&key=" + CryptoUtil.digest(content);
	}


	/**
	 * 解析新闻列表
	 * 
	 * @param json
	 * @param newsType
	 * @return
	 */
	public synchronized List<NewsModel> parseNewsList(String json, String newsType) {
		// Returns null when the text is not JSON or has no "news" array; otherwise a list,
		// possibly empty. The method is synchronized on this instance, so parses on one NewsApi
		// run one at a time.
		JSONObject obj;
		JSONArray newsArray;
		List<NewsModel> newsList;
		try {
		
			obj = new JSONObject(json);
			newsArray = obj.getJSONArray("news");

			newsList = new ArrayList<NewsModel>();
		} catch (Exception e) {
			return null;
		}

		// 解析中途出错时，返回已解析的部分
		try {
			// Each entry needs all four string fields; for example, if the third entry lacks
			// "NewsTime", getString throws there and the first two items are returned.
			for (int i = 0; i < newsArray.length(); i++) {
				JSONObject news = newsArray.getJSONObject(i);

				NewsModel newsModel = new NewsModel();
				newsModel.setNewsId(news.getString("NewsID"));
				newsModel.setNewsTitle(news.getString("NewsTitle"));
			
				newsModel.setNewsTime(news.getString("NewsTime"));

				newsModel.setNewsImage(news.getString("FirstColImage"));

				// 新闻频道代码
				newsModel.setNewsColumn(newsType);
				
				// Every parsed item starts unread; the reply carries no read state.
				newsModel.setReadState(0);
			
				newsList.add(newsModel);
			}
		} catch (Exception e) {

		}

		
		return newsList;
	}

	/**
	 * Signed the same way as buildNewsListUrl, with the article id in place of the last id.
	 */
	public String buildNewsDetailUrl(String col, String newsId) {
		String time = NewsUtils.currentUnixTime(context);

		String content = col + newsId + NewsUtils.lastSixChars(time) + "YOUR_API_KEY";
		return "http://data.example/news/newsDetail.aspx?column=" + col + "&news_id=" + newsId + "&time=" + time + "&key=" + CryptoUtil.digest(content);
	}
	

	/**
	 * 解析Response code
	 * 
	 * @param json
	 * @return
	 */
	public int parseCode(String json) {
		// Stays -1 when the text is not JSON or has no integer "code" field.
		int code = -1;
		try {
			JSONObject obj = new JSONObject(json);
			code = obj.getInt("code");
		} catch (Exception e) {

		}

		return code;
	}

	//解析错误信息
	public String parseMessage(String json) {
		// Stays "error" when the text is not JSON or lacks "msg".
		String message = "error";
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			message = obj.getString("msg");

		} catch (Exception e) {

		}

		return message;
	}

	
}
