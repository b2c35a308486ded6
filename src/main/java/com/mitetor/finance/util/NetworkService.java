/*
 * Fetches market data over HTTP and turns it into model lists. XML feeds (trends, news, brands,
 * gold products) are parsed with DOM, either through getChildText or by scanning direct children.
 * JSON feeds (quotes, calendar events, currency rates) are read line by line and mapped field by
 * field through getJsonString and parseFloatOrZero. The JSON fetchers catch network and JSON
 * errors, print the trace and return what they built, while the XML fetchers declare those
 * exceptions to the caller. Small helpers round prices, format Unix seconds as GMT+8 times, and
 * keep text in app-private files.
 */
package com.mitetor.finance.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.mitetor.finance.model.CalData;
import com.mitetor.finance.model.EtfData;
import com.mitetor.finance.model.GPrice;
import com.mitetor.finance.model.GstoreInfo;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.model.RmbPrice;
import com.mitetor.finance.model.RssItem;

public class NetworkService {

	/**
	 * Only httpGetText uses this client; the JSON fetchers each build a fresh DefaultHttpClient
	 * per call instead.
	 */
	private HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Overwritten by every httpGetText call before its status is checked, so it holds the most
	 * recent response, including a non-200 one.
	 */
	private HttpResponse lastResponse;
	
	private DecimalFormat priceFormat = new DecimalFormat("0.0000");
	/**
	 * Used by fetchCurrencyRates to round each rate to two decimals before it is parsed back to a
	 * float, so it writes a decimal point whatever the device's locale.
	 */
	private DecimalFormat percentFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	private DecimalFormat defaultFormat = new DecimalFormat("");
	
	/*
	 * 关闭外部实体解析（解析器不支持时忽略）
	 */
	private static void disableExternalEntities(DocumentBuilderFactory documentBuilderFactory) {
		// Both features are requested in turn; if the first is rejected, the catch ends the method
		// and the second is never attempted.
		try {
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
	}
	
	/*
	 * get the current trends of ETF or futures.
	 */
	public List<EtfData> fetchTrendItems(String urlString) throws IOException, ParserConfigurationException, SAXException {
		
		  List<EtfData> trends = new ArrayList<EtfData>();
	      URL url = new URL(urlString);
	      
	      URLConnection connection = url.openConnection();
	      connection.setRequestProperty("accept", "text/xml");
	      
	      DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	      disableExternalEntities(documentBuilderFactory);
	      DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	      // The raw stream goes straight to the parser, so the document's own encoding declaration
	      // decides how bytes are read.
	      Document document = documentBuilder.parse(connection.getInputStream());
	      
	      // Every item element at any depth becomes one EtfData in document order; missing child
	      // tags become "" through getChildText, and a feed with no items yields an empty list.
	      NodeList itemNodes = document.getElementsByTagName("item");
	      for (int i = 0; i < itemNodes.getLength(); ++i) {
	          EtfData etf = new EtfData();
	
	          Element itemElement = (Element) itemNodes.item(i);
	          etf.setTime(getChildText(itemElement, "time"));
	          etf.setVal(getChildText(itemElement, "val"));
	          etf.setPreVal(getChildText(itemElement, "preVal"));
	          etf.setAmplitude(getChildText(itemElement, "amplitude"));
	          
	          trends.add(etf);
	      }
	      
	      return trends;
	}
	
	/**
	 * Checks every descendant tagName element whose name attribute equals name and reads its
	 * namedTagName text. The loop never breaks, so the last match wins; "" comes back when nothing
	 * matches, and name must not be null.
	 */
	public String findNamedTagText(
            Element element,
            String tagName,
            String name,
            String namedTagName) {
		
        String text = "";
        NodeList nodeList = element.getElementsByTagName(tagName);
        for (int i = 0; i < nodeList.getLength(); ++i) {
            Element nodeElement = (Element) nodeList.item(i);
            if (name.equals(nodeElement.getAttribute("name"))) {
                text = getChildText(nodeElement, namedTagName);
            }
        }
        return text;
    }
	
	/*
	 * 根据URL获取返回内容,最好使用异步的方式获取，容易有阻塞
	 */
	public static String downloadText(String URL) throws IOException {
        // Only a 5-second read timeout is set. Any status other than 200 yields "" rather than an
        // exception, while connection failures still throw IOException.
        HttpURLConnection httpConn = (HttpURLConnection) new URL(URL).openConnection();
        httpConn.setReadTimeout(5 * 1000);
        httpConn.setRequestMethod("GET");
        return httpConn.getResponseCode() == HttpURLConnection.HTTP_OK ? readAll(httpConn.getInputStream()) : "";
	}
	
	/**
	 * 读取inputStream 并返回字符串
	 */
	public static String readAll(InputStream in) throws IOException {
    	
        // readLine drops line terminators, so lines are joined without separators ("a\nb\n"
        // becomes "ab"), and the joined text is then trimmed; the reader uses the platform default
        // charset.
        StringBuilder strBuffer = new StringBuilder();
        String str = null;
        BufferedReader in2 = new BufferedReader(new InputStreamReader(in));
        while ((str = in2.readLine()) != null) {
                strBuffer.append(str);
        }
        return strBuffer.toString().trim();
	}
	
	/*
	 * save text to a file
	 */
	public synchronized void saveToFile(String text,Context context, String fileName){
    	FileOutputStream fos;
    	try {
			// MODE_PRIVATE replaces any existing file of that name, and getBytes writes in the
			// platform default charset. A FileNotFoundException is dropped silently; other
			// IOExceptions only print a trace.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(text.getBytes());
			fos.flush();
			fos.close();
    	} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
    }	
	
	/*
	 * read text from a file.
	 */
	public synchronized String readFromFile(Context context, String fileName){    	
    	FileInputStream fis;
    	// Stays "" when the file is absent or unreadable, so callers cannot tell a missing file
    	// from an empty one.
    	String text = "";
    	try {
    			fis = context.openFileInput(fileName);
    			text = readAll(fis);
    	} catch (FileNotFoundException e) {
    	} catch (IOException e) {
		}
    	return text;
    }
	
	/*
	 * using DefaultHttpClient
	 */
	public String httpGetText(String urlStr) {
		
        // Returned unchanged when the status is not 200 or the request throws, so callers receive
        // the text "0" instead of an error.
        String result = "0";

        HttpGet httpget = new HttpGet(urlStr);				
		try {
			lastResponse = httpClient.execute(httpget);
			if(lastResponse.getStatusLine().getStatusCode() == 200)
			{
				StringBuilder builder = new StringBuilder();
			    BufferedReader reader = new BufferedReader(
			    		new InputStreamReader(lastResponse.getEntity().getContent()));
			    
			    // Line terminators are dropped here too, so a multi-line body arrives as one line.
			    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			    	builder.append(line);
			    }
			    
			    result = builder.toString();
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        return result;
    }
	
    /*
     * float value round and format to string.(2bits)
     */
    public String formatRounded(float value){
    	String result = "";
    	
    	// Rounds to hundredths through Math.round, which returns an int, and prints with Float's
    	// default text, so there is no zero padding: 3.14159 gives 314 and "3.14", while 2.5 gives
    	// 250 and "2.5".
    	result = ""+ Math.round(value * 100)/(float)100;   
    	
    	return result;
    }
    
    /*
     * 格式化unix时间到中国的时间
     */
    public String formatTime(String value){
    	String result = "";    
    	try{
	    	SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
	        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	        // Appending "000" turns Unix seconds into milliseconds: "1" becomes 1000 and formats
	        // as 08:00:01 in GMT+8. Non-numeric input makes Long.valueOf throw, and the method
	        // returns "".
	        Long timestamp = Long.valueOf(value + "000").longValue();
	        return formatter.format(timestamp);
    	} catch(Exception e){
    		
    	}
    	return result;
    }
    
    /*
     * 格式化unix时间到中国的时间
     */
    public String formatDateTime(String value){
    	String result = "";    
    	try{
	    	SimpleDateFormat formatter = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
	        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
	        // Same seconds-to-milliseconds step as formatTime, with the date added: "0" gives
	        // 01/01/1970 08:00:00 in GMT+08:00.
	        Long timestamp = Long.valueOf(value + "000").longValue();
	        return formatter.format(timestamp);
    	} catch(Exception e){
    		
    	}
    	return result;
    }
    
    //---------------------------------------------Json Begin------------------------------------------------
    
    private String getJsonString(JSONObject jsonObj, String jsonTag){
    	String result = "";    	
	    try {
	    	// getString throws for a missing key, and the catch turns that into "", so every
	    	// mapped field is at worst empty.
	    	result = jsonObj.getString(jsonTag);
		} catch (JSONException e) {
			
		}		
		return result;
    }
    
    public float parseFloatOrZero(String elValue){
    	float result = 0.00f;
    	try{
    		// Null, empty and non-numeric text all land in the catch and leave 0.0; "1,000" also
    		// gives 0 because Float does not accept the comma.
    		result = Float.valueOf(elValue).floatValue();
    	}
    	catch(Exception e){}
    	return result;
    }
    
    //将Json解析承PriceData
    public synchronized PriceData parseQuote(String jsonString, PriceData preData)
    {
    	PriceData cPriceData = new PriceData();
    	try{
	    	  // The text is trimmed before parsing. An invalid object prints a trace and returns
	    	  // null, as does one with no ExCode value, so callers must check for null.
	    	  JSONObject jsonObj = new JSONObject(jsonString.trim());
	    	  
	    	  String ExCode = getJsonString(jsonObj,"ExCode");   	  
	    	  
	    	  if(ExCode !=null && !"".equals(ExCode)){
	    		  cPriceData.setPriceSource(ExCode);	    		  
	    		  cPriceData.setPriceCode(getJsonString(jsonObj,"Code"));
		    	  cPriceData.setPriceQuoteTime(getJsonString(jsonObj,"QuoteTime"));//报价时间    		  
		    	  cPriceData.setPriceLast(getJsonString(jsonObj,"Last"));//最新价
		    	  cPriceData.setPriceAvg(getJsonString(jsonObj,"TurnOver"));//均价
		    	  cPriceData.setPriceOpen(getJsonString(jsonObj, "Open"));//开盘价
		    	  cPriceData.setPriceHigh(getJsonString(jsonObj,"High"));//最高价
		    	  cPriceData.setPriceLow(getJsonString(jsonObj,"Low"));//最低价
		    	  cPriceData.setPriceTurnover(getJsonString(jsonObj,"Volume"));//成交量
		    	  cPriceData.setPriceExtra(getJsonString(jsonObj,"Total"));//持仓量
		    	  cPriceData.setPriceLastClose(getJsonString(jsonObj, "LastClose"));//昨收
		    	  cPriceData.setPriceSettle(getJsonString(jsonObj, "LastSettle"));//昨结
		    	  cPriceData.setPriceName(getJsonString(jsonObj,"Name"));
		    	  cPriceData.setPriceBid(getJsonString(jsonObj,"Average"));//均价
		    	  
		    	  cPriceData.setPriceBuyTTJ(getJsonString(jsonObj, "Buy"));//【贴金】买价
		    	  cPriceData.setPriceSellTTJ(getJsonString(jsonObj, "Sell"));//【贴金】卖价
		    	  
		    	  //计算下跌
		    	  float perValue = parseFloatOrZero(cPriceData.getPriceLastClose());
		    	  // Change is Last minus LastClose, both read through parseFloatOrZero: Last "105"
		    	  // and LastClose "100" give "5.0" and a percentage of "5.0".
		    	  float updownValue = parseFloatOrZero(cPriceData.getPriceLast()) - perValue;		    	  
		    	  cPriceData.setPriceUpdown(""+ updownValue);//下跌
		    	  cPriceData.setPriceUpdownPercent(""+ updownValue/perValue*100);//下跌百分比
	    	  }
	    	  else
	    		  cPriceData = null;
    	}catch (JSONException e) {
    		e.printStackTrace();
    		cPriceData = null;
    	}
        return cPriceData;
    }
    
    
    /*
     * 抓取JSON
     * codes：当前列表所有元素
     * filter：过滤条件
     */
    public List<PriceData> fetchQuotes(String urlString,String codes, String filter) {
  	  
        // Returns an empty list on a non-200 status or a failure before parsing; a JSON error
        // partway through the array keeps the quotes already added.
        List<PriceData> retPriceData = new ArrayList<PriceData>();
        
        HttpGet httpget = new HttpGet(urlString);	
        
		try {
			// A new client per call, separate from the shared httpClient field.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpget);
			if(response.getStatusLine().getStatusCode() == 200)
			{
				//extract the quote json from response entity
				StringBuilder builder = new StringBuilder();
			    BufferedReader reader = new BufferedReader(
			    		new InputStreamReader(response.getEntity().getContent()));
			    
			    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			    	builder.append(line);
			    }
			    //解析json数据
		    	JSONArray jsonQuotes = new JSONArray(builder.toString());
		  	    for(int i=0;i<jsonQuotes.length();i++){
		  	    	PriceData cPriceData = new PriceData();
			  	    JSONObject jsonObj = (JSONObject) jsonQuotes.get(i);
			  	    
			  	    cPriceData.setPriceQuoteTime(getJsonString(jsonObj, "QuoteTime"));//报价时间     		  
			  	    cPriceData.setPriceOpen(getJsonString(jsonObj, "Open"));//开市价
			    	cPriceData.setPriceHigh(getJsonString(jsonObj, "High"));//最高价
			    	cPriceData.setPriceLast(getJsonString(jsonObj,"Last"));//最新价
			    	cPriceData.setPriceAvg(getJsonString(jsonObj,"TurnOver"));//均价
			    	cPriceData.setPriceLow(getJsonString(jsonObj,"Low"));//最低价
			    	cPriceData.setPriceName(getJsonString(jsonObj,"Name"));//品种
			    	cPriceData.setPriceCode(getJsonString(jsonObj,"Code"));//品种代码
			    	cPriceData.setPriceLastClose(getJsonString(jsonObj, "LastClose"));//昨收			    	
			    	cPriceData.setPriceSettle(getJsonString(jsonObj, "LastSettle"));//昨结
			    	cPriceData.setPriceNote(getJsonString(jsonObj, "Decimal"));//精度
			    	cPriceData.setPriceTurnover(getJsonString(jsonObj,"Volume"));//成交量
			    	
			    	cPriceData.setPriceNote(getJsonString(jsonObj, "Decimal"));//精度			    	
			    	//计算下跌
			    	float perValue = parseFloatOrZero(cPriceData.getPriceLastClose());
			    	float updown = parseFloatOrZero(cPriceData.getPriceLast()) - perValue;
			    	float updownPercent = 0.00f;
			    	// The percentage is computed only when the previous close is positive and
			    	// otherwise stays 0: Last 98 with LastClose 100 gives updown -2.0 and -2.0
			    	// percent, and a missing LastClose gives updown equal to Last with 0.0
			    	// percent.
			    	if(perValue > 0){
			    		updownPercent = parseFloatOrZero(cPriceData.getPriceLast()) - perValue;		    	  
			    		updownPercent = updownPercent/perValue*100;
			    	}
			    	String code = cPriceData.getPriceCode();
			    	String[] codegroup = codes.split(",");//所有代码
			    	for(int j=0;j<codegroup.length;j++){
			    		if(code.equals(codegroup[j])){}
			    	}
			    	
			    	if(filter.split(",").length>0){}
			    	
			    	cPriceData.setPriceUpdown(""+ updown);//下跌
			    	cPriceData.setPriceUpdownPercent(""+ updownPercent);//下跌百分比
			    	
			    	retPriceData.add(cPriceData);
		  	    }	    
		  	    
		  	    
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
            e.printStackTrace();
        }
        return retPriceData;
    }

    /*
     * 抓取 CALENDAR 数据
     */
    public synchronized List<CalData> fetchCalendarEvents(String urlString) {
  	  
        // Follows the same fetch-and-map steps as fetchQuotes, but is synchronized, so concurrent
        // calls on one instance run one at a time.
        List<CalData> retCalData = new ArrayList<CalData>();        
        HttpGet httpget = new HttpGet(urlString);	
        
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpget);
			if(response.getStatusLine().getStatusCode() == 200)
			{
				//extract the json from response entity
				StringBuilder builder = new StringBuilder();
			    BufferedReader reader = new BufferedReader(
			    		new InputStreamReader(response.getEntity().getContent()));
			    
			    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			    	builder.append(line);
			    }
			    //解析json数据
		    	JSONArray jsonQuotes = new JSONArray(builder.toString());
		  	    
		  	    // Each array object becomes one CalData in order, with every value kept as a
		  	    // string and missing keys as "".
		  	    for(int i=0;i<jsonQuotes.length();i++){
		  	    	CalData calData = new CalData();
			  	    JSONObject jsonObj = (JSONObject) jsonQuotes.get(i);
			  	    
			  	    calData.setCalTime(getJsonString(jsonObj, "Time"));//事件报告时间     		  
			  	    calData.setCalCountry(getJsonString(jsonObj, "Country"));//国家
			    	calData.setCalItem(getJsonString(jsonObj, "Item"));//项目
			    	calData.setCalImportance(getJsonString(jsonObj, "Importance"));//重要性
			    	calData.setCalLastValue(getJsonString(jsonObj,"LastValue"));//上一次公布的值
			    	calData.setCalPrediction(getJsonString(jsonObj,"Prediction"));//预测值
			    	calData.setCalActual(getJsonString(jsonObj,"Actual"));//实际值
			    	
			    	
			    	retCalData.add(calData);
		  	    }	    
			    
			    // Abort and close run only on the success path, after the whole body has been read
			    // and mapped.
			    httpget.abort();
			    reader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
            e.printStackTrace();
        }
        return retCalData;
    }
    
  //---------------------------------------------WebService Begin------------------------------------------------
    
    public List<RssItem> fetchNews(String urlString) throws IOException, ParserConfigurationException, SAXException {
    	
  	    List<RssItem> news = new ArrayList<RssItem>();
  	  StringBuilder strBuffer = new StringBuilder();
	    URL url = new URL(urlString);
	      
	    URLConnection connection = url.openConnection();
	    connection.setRequestProperty("accept", "text/xml");
	      
	    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	    disableExternalEntities(documentBuilderFactory);
	    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	    Document doc;

		// The body is decoded and joined without newlines, then trimmed before parsing, because
		// whitespace ahead of an XML declaration makes the parse fail.
		InputStream in = connection.getInputStream();
		String str = null;
		BufferedReader in2 = new BufferedReader(new InputStreamReader(in));
		while ((str = in2.readLine()) != null) {
		        strBuffer.append(str);
		}	      
		doc = documentBuilder.parse(new ByteArrayInputStream(strBuffer
		                .toString().trim().getBytes()));
		
		// Every item element at any depth becomes one RssItem; missing tags become "".
		NodeList nodes = doc.getElementsByTagName("item");
	      for (int i = 0; i < nodes.getLength(); ++i) {
    	  RssItem item = new RssItem();
	
	          Element itemElement = (Element) nodes.item(i);
	          item.setTitle(getChildText(itemElement, "title"));
	          item.setTime(getChildText(itemElement, "pubDate"));
	          // The link is taken from each item's ID element.
	          item.setLink(getChildText(itemElement, "ID"));
	          item.setImg(getChildText(itemElement, "Img"));
        	  	 
        	  news.add(item);
         }
	    
	    return news;
    }
    
    //抓取
	public String getChildText(
        Element element,
        String name){
		
		
		// getElementsByTagName searches all descendants, so the first name element at any depth is
		// used. Its first child's value is returned, or "" when no such element exists or it has
		// no children; a first child that is itself an element yields null, per DOM.
		return element.getElementsByTagName(name) != null && element.getElementsByTagName(name).item(0) != null && element.getElementsByTagName(name).item(0).getFirstChild() != null?
         element.getElementsByTagName(name).item(0).getFirstChild().getNodeValue() :"";
        
    }
    
    /**
     * 抓取gstore品牌列表
     */
    public List<GstoreInfo> fetchBrands(String urlString) throws IOException, ParserConfigurationException, SAXException {
 	  
          List<GstoreInfo> items = new ArrayList<GstoreInfo>();
          URL url = new URL(urlString);
          
          URLConnection connection = url.openConnection();
 	      
          DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
          disableExternalEntities(documentBuilderFactory);
          DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
          Document document = documentBuilder.parse(connection.getInputStream());
 	      
          NodeList itemNodes = document.getElementsByTagName("brand");
 	      for (int i = 0; i < itemNodes.getLength(); ++i) {
 	    	  GstoreInfo item = new GstoreInfo();
 	
 	          Element itemElement = (Element) itemNodes.item(i);	
 	          // Only direct children of each brand element are examined, matched by exact node
 	          // name, so whitespace text nodes and other tags are passed over.
 	          NodeList tempNodes = itemElement.getChildNodes();
 	          for(int j=0; j< tempNodes.getLength();j++){
 	        	 // An empty id element throws NullPointerException out of the method and loses the
 	        	 // whole list, whereas an empty name element is absorbed by the try and leaves the
 	        	 // name unset.
 	        	 if("id".equals(tempNodes.item(j).getNodeName())) { item.setGsId(tempNodes.item(j).getFirstChild().getNodeValue());}
 	        	 else if("name".equals(tempNodes.item(j).getNodeName())){
 	        		 try{
 	        			item.setGsName(tempNodes.item(j).getFirstChild().getNodeValue());
 	        		 }catch(Exception e){
 	        		 }
 	        	 	}
 	          }
 	          items.add(item);
 	      }	      
          return items;
    }
    
    /**
     * 抓取gstore销售信息。
     */
    public List<GPrice> fetchGoldProducts(String urlString) throws IOException, ParserConfigurationException, SAXException {
   	  
        List<GPrice> items = new ArrayList<GPrice>();
        
        URL url = new URL(urlString);
        
        URLConnection connection = url.openConnection();
        
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(documentBuilderFactory);
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(connection.getInputStream());
        
        // Each QUOTE element at any depth becomes one GPrice, filled from direct children with
        // upper-case tag names. Unlisted tags are ignored, and any listed tag without content
        // throws NullPointerException out of the call.
        NodeList itemNodes = document.getElementsByTagName("QUOTE");
        for (int i = 0; i < itemNodes.getLength(); ++i) {
        	GPrice item = new GPrice();
	
        	Element itemElement = (Element)itemNodes.item(i);	
	        NodeList tempNodes = itemElement.getChildNodes();	        
	        for(int j=0; j< tempNodes.getLength();j++){
	        	 if("ID".equals(tempNodes.item(j).getNodeName())) { item.setId(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("BRANDID".equals(tempNodes.item(j).getNodeName())){item.setBrandId(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("PRODUCT".equals(tempNodes.item(j).getNodeName())){item.setProduct(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("PRICE".equals(tempNodes.item(j).getNodeName())){item.setPrice(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("DEGREE".equals(tempNodes.item(j).getNodeName())){item.setDegree(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("UPDATETIME".equals(tempNodes.item(j).getNodeName())){item.setUpdateTime(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("CREATETIME".equals(tempNodes.item(j).getNodeName())){item.setCreateTime(tempNodes.item(j).getFirstChild().getNodeValue());}
	        	 else if("CHANGE".equals(tempNodes.item(j).getNodeName())){item.setChange(tempNodes.item(j).getFirstChild().getNodeValue());}
	        }

	          items.add(item);
	      }	      
        return items;
    }
    
    //---------------------外汇折算---------------------
    public synchronized List<RmbPrice> fetchCurrencyRates(String urlString) {
    
      // On any failure, the rates parsed so far are returned: an empty list on a non-200 status or
      // a network error.
      List<RmbPrice> retParams = new ArrayList<RmbPrice>();
      
      HttpGet httpget = new HttpGet(urlString);	
      
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpget);
			if(response.getStatusLine().getStatusCode() == 200)
			{
				//extract the json from response entity
				StringBuilder builder = new StringBuilder();
			    BufferedReader reader = new BufferedReader(
			    		new InputStreamReader(response.getEntity().getContent()));
			    
			    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			    	builder.append(line);
			    }
			    
			    String s = builder.toString();			    
			    if(builder != null) {
			    	// A leading byte-order mark is dropped so the JSONArray parser sees the
			    	// opening bracket first.
			    	String bom = "\uFEFF";
			            if(builder.toString().startsWith(bom)) {
			            	s = builder.toString().substring(1);//去掉bom标签
			    	 }    
	         	}
			    
			    //解析json数据
			   JSONArray jsonObjects = new JSONArray(s.trim());
			   RmbPrice cnyParam = new RmbPrice();
			   cnyParam.setCode("CNY");
			   cnyParam.setMoney("100");
			   cnyParam.setName("人民币");
			   cnyParam.setRmb("100");
			   cnyParam.setRate(1);
		  	    for(int i=0;i<jsonObjects.length();i++){
			  	    RmbPrice param = new RmbPrice();
			  	    JSONObject jsonObj = (JSONObject) jsonObjects.get(i);
			  	    param.setCode(getJsonString(jsonObj, "code"));
			  	    param.setMoney(getJsonString(jsonObj, "money"));			    	
			    	param.setName(getJsonString(jsonObj, "name"));
			    	param.setRmb(getJsonString(jsonObj, "rmb"));
			    	// The rate is 100 × money / rmb with thousands separators removed, rounded to
			    	// two places by percentFormat and parsed back: money "1,000" and rmb "6,500"
			    	// give 15.3846…, written "15.38" and stored as 15.38.
			    	param.setRate(Float.parseFloat(percentFormat.format(100*Float.parseFloat(param.getMoney().replace(",", ""))/Float.parseFloat(param.getRmb().replace(",", "")))));
			    	retParams.add(param);
		  	    }	    
		  	    
		  	    httpget.abort();
			    reader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // an entry without a number, or with a zero rmb: the rates before it are kept
            e.printStackTrace();
        }
      return retParams;
}
    
    //判断字符串中是否含有空格
    public static boolean containsSpace(String s){
		// These three tests use plain indexOf, so they are case-sensitive and throw
		// NullPointerException for a null string; containsHttp does not match "https:".
		return (s.indexOf(' ') != -1);
	}
  //判断字符串中是否含有"http:"
    public static boolean containsHttp(String s){
		return (s.indexOf("http:") != -1);
	}
    //判断字符串中是否含有"windex"
    public static boolean containsWindex(String s){
		return (s.indexOf("windex") != -1);
	}
}
