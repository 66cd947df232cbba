package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.FeedFetcher;

/**
 * Fetches the headlines off the UI thread, caches a non-empty result, then opens the main screen.
 */
class UpdateTask extends AsyncTask<Void, Void, Void> {
	final SplashActivity activity;

	UpdateTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		FeedFetcher fetcher = new FeedFetcher();
		activity.feed = fetcher.fetchFeed(activity.feedUrl);
		if (activity.feed != null && activity.feed.getItemCount() > 0) {
			activity.saveFeed(activity.feed);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.showFeed(activity.feed);
	}
}
