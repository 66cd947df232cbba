package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class FeatureFeedTask extends AsyncTask<Void, Void, Void> {
	final private FeatureFragment fragment;

	FeatureFeedTask(FeatureFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs off the main thread. An empty or null result is not written, so the previous cache
	 * survives a bad fetch.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		FeedFetcher fetcher = new FeedFetcher();
		fragment.feed = fetcher.fetchFeed(fragment.feedUrl);
		
		if (fragment.feed != null && fragment.feed.getItemCount() > 0) {
			fragment.writeCache(fragment.feed);
		}
		return null;
	}

	/**
	 * Runs on the main thread and shows whatever was fetched, including null.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		fragment.showFeed(fragment.feed);
	}
}
