package com.zendenor.kashmirheadlines;

import android.os.AsyncTask;

import com.zendenor.kashmirheadlines.rss.FeedFetcher;

/**
 * Fetches the feed off the UI thread, then calls showFeed on the UI thread.
 */
class InPicsLoadTask extends AsyncTask<Void, Integer, Void> 
{
	final InPicsFragment fragment;
    
    InPicsLoadTask (InPicsFragment fragment)
    { this.fragment = fragment;}

    @Override
    protected Void doInBackground(Void... arg0) 
    {
        FeedFetcher fetcher = new FeedFetcher();
        fragment.feed= fetcher.fetchFeed(fragment.feedUrl);
        // Only a non-empty feed replaces the cache, so an empty or failed fetch keeps the last
        // saved copy.
        if ( fragment.feed != null && fragment.feed.getItemCount() > 0 ) 
            fragment.saveFeed(fragment.feed);
            
        return null;
    }

    @Override
    protected void onPostExecute(Void result) 
    {
        super.onPostExecute(result);
        // fragment.feed may be null or empty here when the fetch failed.
        fragment.showFeed(fragment.feed);
    }
}
