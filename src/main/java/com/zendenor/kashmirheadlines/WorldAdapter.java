/*
 * Adapter that renders the world section's feed as rows showing a thumbnail, a title and a
 * publication time. It reads WorldFragment's feed field on every call, so the fragment assigns
 * that field before building it. Its public ImageLoader is cleared by the fragment in onDestroy.
 */
package com.zendenor.kashmirheadlines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.kashmirheadlines.image.ImageLoader;
import com.zendenor.kxns.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows read fragment.feed directly; getCount counts a null feed as zero rows.
 */
class WorldAdapter extends BaseAdapter {
	final WorldFragment fragment;

	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	/**
	 * Takes its inflater and image loader from the fragment's activity, so the fragment must be
	 * attached when it is constructed.
	 */
	public WorldAdapter(WorldFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());
	}

	@Override
	public int getCount() {
		return fragment.feed == null ? 0 : fragment.feed.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position number instead of a feed item; the click listener relies on the
		// position alone.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates a new row only when the list has no recycled view to reuse.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_health_list, null);
		}
		TextView title = (TextView) view.findViewById(R.id.ntitle);
		TextView pubDate = (TextView) view.findViewById(R.id.npubdate);
		ImageView image = (ImageView) view.findViewById(R.id.nthumb);
		imageLoader.displayImage(fragment.feed.getItem(position).getThumbnail(), image);
		title.setText(fragment.feed.getItem(position).getTitle());
		// Converts getPubDate, read as epoch milliseconds, into a 12-hour time with an AM/PM
		// marker. For example, 09:30 becomes 09:30 AM and 21:30 becomes 09:30 PM, with no date
		// shown.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		pubDate.setText(sdf.format(new Date(fragment.feed.getItem(position).getPubDate())));
		return view;
	}
}
