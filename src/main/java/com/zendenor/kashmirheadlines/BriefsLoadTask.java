/*
 * Fetches the fragment's feed in the background, then hands it to the fragment on the UI thread.
 */
package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedFetcher;

class BriefsLoadTask extends AsyncTask<Void, Integer, Void> 
{
	final BriefsFragment fragment;
	Feed feed;
    
    BriefsLoadTask (BriefsFragment fragment)
    { this.fragment = fragment;}

    @Override
    protected Void doInBackground(Void... params) 
    {
        FeedFetcher fetcher = new FeedFetcher();
        feed = fetcher.fetchFeed(fragment.feedUrl);
        // Null or empty results are not saved, so the last good cache survives a failed fetch.
        if ( feed != null && feed.getItemCount() > 0 ) 
            fragment.saveFeed(feed);
            
        return null;
    }

    @Override
    protected void onPostExecute(Void result) 
    {
        super.onPostExecute(result);
        fragment.feed = feed;
        // Skipped once the fragment is detached, because showFeed needs the activity.
        if (fragment.isAdded())
            fragment.showFeed(fragment.feed);
    }
}
