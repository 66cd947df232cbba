/*
 * Background job that downloads the business feed from the fragment's URL on a worker thread. It
 * writes the feed to the cache file only when it has at least one item, then gives the result back
 * to the fragment on the UI thread.
 */
package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class BusinessFeedTask extends AsyncTask<Void, Void, Void> {
	final BusinessFragment fragment;
	Feed feed;

	BusinessFeedTask(BusinessFragment fragment) {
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
		fragment.feed = feed;
		// The result is stored even if the fragment has been detached, but the list is built only
		// while it is attached.
		if (fragment.isAdded())
			fragment.showFeed(fragment.feed);
	}
}
