/*
 * Adapter that turns the business section's parsed feed into list rows, each with a thumbnail, a
 * title and a publication time. It keeps no data of its own, so BusinessFragment must assign its
 * feed field before it creates this adapter. The ImageLoader made here is public so the fragment
 * can clear its cache in onDestroy.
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
 * Rows come straight from fragment.feed. getCount reads its size, zero while it is null.
 */
class BusinessAdapter extends BaseAdapter {
	final BusinessFragment fragment;

	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	public BusinessAdapter(BusinessFragment fragment) {
		this.fragment = fragment;
		// The inflater and the loader both come from the fragment's activity, so this can only be
		// built while the fragment is attached.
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
		// Returns the position number, not a feed item; click listeners also work only with the
		// position.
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
		// Reuses a recycled row when the list supplies one, so only new rows are inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_editorial_list, null);
		}
		TextView title = (TextView) view.findViewById(R.id.ntitle);
		TextView pubDate = (TextView) view.findViewById(R.id.npubdate);
		ImageView image = (ImageView) view.findViewById(R.id.nthumb);
		imageLoader.displayImage(fragment.feed.getItem(position).getThumbnail(), image);
		title.setText(fragment.feed.getItem(position).getTitle());
		// Treats getPubDate as epoch milliseconds and keeps only a 12-hour time with an AM/PM
		// marker. For example, 14:05 shows as 02:05 PM and the date part is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		pubDate.setText(sdf.format(new Date(fragment.feed.getItem(position).getPubDate())));
		return view;
	}
}
