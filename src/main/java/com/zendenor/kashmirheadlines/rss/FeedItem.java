package com.zendenor.kashmirheadlines.rss;

import java.io.Serializable;

/**
 * One story of a feed. The pubDate is kept as the feed's text; thumbnail is the picture's URL.
 */
public class FeedItem implements Serializable {
	private static final long serialVersionUID = 1L;

	String title;
	String pubDate;
	String description;
	String thumbnail;

	public String getTitle() {
		return title;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
