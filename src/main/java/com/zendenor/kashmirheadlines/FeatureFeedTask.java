/*
 * Fetches the feature feed off the main thread and caches it only when it has at least one item.
 * Back on the main thread, it hands the result to the fragment.
 */
package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class FeatureFeedTask extends AsyncTask<Void, Void, Void> {
	final private FeatureFragment fragment;
	Feed feed;

	FeatureFeedTask(FeatureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		FeedFetcher fetcher = new FeedFetcher();
		feed = fetcher.fetchFeed(fragment.feedUrl);
		
		if (feed != null && feed.getItemCount() > 0) {
			fragment.writeCache(feed);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Assigned even when the fetch returned null or nothing, in which case the adapter reports
		// zero rows.
		fragment.feed = feed;
		if (fragment.isAdded())
			fragment.showFeed(fragment.feed);
	}
}
