/*
 * Shows one story taken from the launching intent: the serialized Feed under "feed" and the row
 * index under "pos". The title and date go in as the feed's raw text, and the description is
 * parsed as HTML so its tags become styling. The picture loads asynchronously.
 */
package com.zendenor.kashmirheadlines;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.kashmirheadlines.image.ImageLoader;
import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kashmirheadlines.rss.FeedItem;
import com.zendenor.kxns.R;

/**
 * Shows the story at "pos" of the "feed" that a list's click listener sends.
 */
public class DetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		// The intent must carry "feed"; a missing "pos" falls back to item 0.
		Feed feed = (Feed) getIntent().getExtras().get("feed");
		FeedItem item = feed.getItem(getIntent().getIntExtra("pos", 0));
		((TextView) findViewById(R.id.title)).setText(item.getTitle());
		((TextView) findViewById(R.id.date)).setText(item.getPubDate());
		new ImageLoader(getApplicationContext()).displayImage(item.getThumbnail(),
				(ImageView) findViewById(R.id.image));
		((TextView) findViewById(R.id.description)).setText(Html.fromHtml(item.getDescription()));
	}
}
