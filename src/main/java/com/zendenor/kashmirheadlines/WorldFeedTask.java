/*
 * Worker-thread job that fetches the world feed from the fragment's URL and caches it only if it
 * holds at least one item. Back on the UI thread it stores the result on the fragment and, if the
 * fragment is still attached, shows it.
 */
package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class WorldFeedTask extends AsyncTask<Void, Void, Void> {
	final WorldFragment fragment;
	Feed feed;

	WorldFeedTask(WorldFragment fragment) {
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
		// The list is built only while the fragment is attached; the feed field is updated in
		// either case.
		if (fragment.isAdded())
			fragment.showFeed(fragment.feed);
	}
}
