/*
 * Loads and saves slideshow XML files kept in the app's private files directory using dom4j.
 * Loading reads the document, takes the root's updatetime attribute and maps each direct frame
 * child to a RecordDetail or, in the indexed form, a Row with a numeric id; saving builds the same
 * shape and overwrites the file. The load and save methods are static synchronized, so they
 * exclude each other across the whole class.
 */
package com.mitetor.finance.util;

import android.content.Context;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.mitetor.finance.model.Group;
import com.mitetor.finance.model.QuoteGroup;
import com.mitetor.finance.model.RecordDetail;
import com.mitetor.finance.model.Row;

/**
 * XML读取工具类
 */
public class XmlUtils {
	// 读取XML配置文件，返回Document对象
	public static Document readDocument(Context context, String path){
		// Returns null when the file is missing or unparsable; the error is only printed.
		Document document = null;
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity or DTD reference resolves to empty input, so nothing
				// outside the file is fetched.
				return new InputSource(new StringReader(""));
			}
		});
		// Paths are relative to getFilesDir, the same directory openFileOutput writes to, so saved
		// files load back by name.
		File file = new File(context.getFilesDir(), path);
		try{
			document = reader.read(file);
		}catch(Exception e){
			e.printStackTrace();
		}
		return document;
	}
	
	/**获取根结点**/
	public static Element getRoot(Document document){
		return document.getRootElement();
	}
	
	/**获取元素属性值**/
	public static String getAttribute(Element ele, String attr){
		// Names match case-insensitively and the last matching attribute wins; with none the
		// result is "", never null.
		String value = "";
		for(Iterator it = ele.attributeIterator();it.hasNext();){
			Attribute attribute = (Attribute)it.next();
			value = attribute.getName().equalsIgnoreCase(attr)? attribute
					.getText() : value;
		}
		
		return value;
	}
	
	/**获取子元素**/
	public static List<Element> getChildElements(Element parent, String child){
		List<Element> list = new ArrayList<Element>();
		// Only direct children with that element name are returned, in document order.
		for(Iterator it = parent.elementIterator(child); it.hasNext();){
			list.add((Element)it.next());
		}
		return list;
	}
	
	/**解析frame元素**/
	public static List<RecordDetail> parseFrames(List<Element> elements){
		List<RecordDetail> list = null;
		// An empty element list gives null, not an empty list.
		if (elements.size() > 0) {
			list = new ArrayList<RecordDetail>();
			for (int i = 0; i < elements.size(); i++) {
				Element element = elements.get(i);
				RecordDetail detail = new RecordDetail();
				detail.setSrc(XmlUtils.getAttribute(element, "src"));
				detail.setBgSrc(XmlUtils.getAttribute(element, "bgsrc"));
				detail.setHref(XmlUtils.getAttribute(element, "href"));
				detail.setTarget(XmlUtils.getAttribute(element, "target"));
				detail.setTitle(XmlUtils.getAttribute(element, "title"));
				detail.setNativeSrc(XmlUtils.getAttribute(element, "nativeSrc"));
				detail.setNativeBgSrc(XmlUtils.getAttribute(element, "nativeBgsrc"));
				list.add(detail);
			}
		}
		return list;
	}
	
	/**加载slideshow文件**/
	public static synchronized QuoteGroup loadLegacySlideshow(Context context, String filename) {
		// Example: a slideshow root with two frame children yields a QuoteGroup whose items hold
		// two RecordDetail entries.
		try {
			QuoteGroup slideshow = new QuoteGroup();
			Document document = XmlUtils.readDocument(context, filename);
			// getRoot throws on a null document, which the catch below turns into a null result.
			Element root = XmlUtils.getRoot(document);

			slideshow.setUpdateTime(XmlUtils.getAttribute(root, "updatetime"));
			slideshow.setItems(XmlUtils
					.parseFrames(XmlUtils.getChildElements(root, "frame")));
			
			return slideshow;
		} catch (Exception e) {
			return null;
		}
	}

	/**保存slideshow文件**/
	public static synchronized void saveLegacySlideshow(Context context, QuoteGroup slideshow, String filename) {
		File file = new File(context.getFilesDir(), filename);
		
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("slideshow");
		// dom4j drops an attribute set to null, so a null field reads back as an empty string.
		root.addAttribute("updatetime", slideshow.getUpdateTime());
		
		List<RecordDetail> list = slideshow.getItems();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				RecordDetail detail = list.get(i);
				Element frame = root.addElement("frame");
				frame.addAttribute("src", detail.getSrc());
				frame.addAttribute("bgsrc", detail.getBgSrc());
				frame.addAttribute("href", detail.getHref());
				frame.addAttribute("target", detail.getTarget());
				frame.addAttribute("title", detail.getTitle());
				frame.addAttribute("nativeSrc", detail.getNativeSrc());
				frame.addAttribute("nativeBgsrc", detail.getNativeBgSrc());
			}
		}

		try {
			// openFileOutput in MODE_PRIVATE replaces any existing file of that name.
			XMLWriter writer = new XMLWriter(context.openFileOutput(
					filename, Context.MODE_PRIVATE));
            writer.write(document);
            writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**解析带id的frame元素**/
	public static List<Row> parseIndexedFrames(List<Element> elements){
		List<Row> list = null;
		if (elements.size() > 0) {
			list = new ArrayList<Row>();
			for (int i = 0; i < elements.size(); i++) {
				Element element = elements.get(i);
				Row row = new Row();
				// A missing or non-numeric id throws NumberFormatException; through loadSlideshow
				// that makes the whole load return null.
				row.setIndex(Integer.parseInt(XmlUtils.getAttribute(element,
						"id")));
				row.setSrc(XmlUtils.getAttribute(element, "src"));
				row.setBgSrc(XmlUtils.getAttribute(element, "bgsrc"));
				row.setHref(XmlUtils.getAttribute(element, "href"));
				row.setTarget(XmlUtils.getAttribute(element, "target"));
				row.setTitle(XmlUtils.getAttribute(element, "title"));
				row.setNativeSrc(XmlUtils.getAttribute(element, "nativeSrc"));
				row.setNativeBgSrc(XmlUtils.getAttribute(element, "nativeBgsrc"));
				list.add(row);
			}
		}
		return list;
	}
	
	/**加载slideshow文件**/
	public static synchronized Group loadSlideshow(Context context,
			String filename) {
		try {
			Group slideshow = new Group();
			Document document = XmlUtils.readDocument(context, filename);
			Element root = XmlUtils.getRoot(document);

			slideshow.setUpdateTime(XmlUtils.getAttribute(root, "updatetime"));
			// The rows are built in file order with their id values as written.
			slideshow.setRows(XmlUtils
					.parseIndexedFrames(XmlUtils.getChildElements(root, "frame")));
			
			return slideshow;
		} catch (Exception e) {
			return null;
		}
	}

	/**保存slideshow文件**/
	public static synchronized void saveSlideshow(Context context, Group slideshow, String filename) {
		
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("slideshow");
		root.addAttribute("updatetime", slideshow.getUpdateTime());
		
		List<Row> rows = slideshow.getRows();
		if (rows != null && rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				Row row = rows.get(i);
				Element frame = root.addElement("frame");
				// The index is written as decimal text so parseIndexedFrames can read it back with
				// parseInt.
				frame.addAttribute("id", String.valueOf(row.getIndex()));
				frame.addAttribute("src", row.getSrc());
				frame.addAttribute("bgsrc", row.getBgSrc());
				frame.addAttribute("href", row.getHref());
				frame.addAttribute("target", row.getTarget());
				frame.addAttribute("title", row.getTitle());
				frame.addAttribute("nativeSrc", row.getNativeSrc());
				frame.addAttribute("nativeBgsrc", row.getNativeBgSrc());
			}
		}

		try {
			XMLWriter writer = new XMLWriter(context.openFileOutput( filename, Context.MODE_PRIVATE));
            writer.write(document);
            writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
