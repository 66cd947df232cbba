package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.FeedFetcher;

/**
 * Runs the network fetch off the UI thread.
 */
class BusinessFeedTask extends AsyncTask<Void, Void, Void> {
	final BusinessFragment fragment;

	BusinessFeedTask(BusinessFragment f) {
		this.fragment = f;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		FeedFetcher fetcher = new FeedFetcher();
		fragment.feed = fetcher.fetchFeed(fragment.feedUrl);
		// Only a non-null, non-empty result is saved, so an empty or failed fetch leaves the
		// previous cache untouched.
		if (fragment.feed != null && fragment.feed.getItemCount() > 0) {
			fragment.saveFeed(fragment.feed);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void dummy) {
		super.onPostExecute(dummy);
		// Runs on the UI thread, where showFeed is allowed to touch views.
		fragment.showFeed(fragment.feed);
	}
}
