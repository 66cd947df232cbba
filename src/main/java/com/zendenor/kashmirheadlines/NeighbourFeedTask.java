/*
 * Fetches a feed from an OpinionFragment's feedUrl off the main thread and passes it to saveFeed
 * only when it has at least one item. Back on the main thread, it hands the result to the
 * fragment.
 */
package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class NeighbourFeedTask extends AsyncTask<Void, Void, Void> {
	final private OpinionFragment fragment;
	Feed feed;

	NeighbourFeedTask(OpinionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		FeedFetcher fetcher = new FeedFetcher();
		feed = fetcher.fetchFeed(fragment.feedUrl);
		
		if (feed != null && feed.getItemCount() > 0) {
			fragment.saveFeed(feed);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Assigned even when the fetch returned null or nothing, before showFeed runs, and only
		// while the fragment is attached.
		fragment.feed = feed;
		if (fragment.isAdded())
			fragment.showFeed(fragment.feed);
	}
}
