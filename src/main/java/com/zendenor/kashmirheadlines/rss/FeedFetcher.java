package com.zendenor.kashmirheadlines.rss;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an RSS 2.0 feed over HTTP. Each item keeps its title, pubDate, description and the url of
 * its first media:thumbnail, media:content or enclosure.
 */
public class FeedFetcher {

	/**
	 * Never returns null: when the fetch or the parse fails, the feed holds the items read so
	 * far, so callers that cache only a non-empty feed keep their last copy.
	 */
	public Feed fetchFeed(String url) {
		Feed feed = new Feed();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(connection.getInputStream(), null);
			FeedItem item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG && name.equals("item")) {
					item = new FeedItem();
				} else if (event == XmlPullParser.END_TAG && name.equals("item")) {
					feed.addItem(item);
					item = null;
				} else if (event != XmlPullParser.START_TAG || item == null) {
					continue;
				} else if (name.equals("title")) {
					item.title = parser.nextText();
				} else if (name.equals("pubDate")) {
					item.pubDate = parser.nextText();
				} else if (name.equals("description")) {
					item.description = parser.nextText();
				} else if (item.thumbnail == null && (name.equals("thumbnail")
						|| name.equals("content") || name.equals("enclosure"))) {
					// The parser resolves namespaces: media:thumbnail is named thumbnail.
					item.thumbnail = parser.getAttributeValue(null, "url");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return feed;
	}
}
