package com.zendenor.kashmirheadlines.rss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of one RSS feed, in the order the feed gives them. Serializable, so it can be cached
 * in a file and passed in a Bundle.
 */
public class Feed implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<FeedItem> items = new ArrayList<FeedItem>();

	void addItem(FeedItem item) {
		items.add(item);
	}

	public int getItemCount() {
		return items.size();
	}

	public FeedItem getItem(int location) {
		return items.get(location);
	}
}
