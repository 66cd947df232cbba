/*
 * Binds the feed held by an OpinionFragment to list rows, each showing an item's thumbnail, title
 * and publication time. The adapter keeps no copy of the items and reads fragment.feed on every
 * call. The fragment must therefore set that field before the list asks for rows, and replacing
 * the field changes what later rows show.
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

class NeighbourAdapter extends BaseAdapter {
	final private OpinionFragment fragment;

	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	
	public NeighbourAdapter(OpinionFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null feed gives zero rows, so getView is not asked for rows while no feed is set.
		return fragment.feed == null ? 0 : fragment.feed.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as both item and id; code that needs the entry looks it up in
		// fragment.feed by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is and only refilled below; a new row is inflated only
		// when the list has none to give back.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.fragment_neighbour_list, null);
		}
		
		TextView title = (TextView) vi.findViewById(R.id.ntitle);
		TextView pubDate = (TextView) vi.findViewById(R.id.npubdate);
		ImageView image = (ImageView) vi.findViewById(R.id.nthumb);

		// Setting all values in listview
		imageLoader.displayImage(fragment.feed.getItem(position).getThumbnail(), image);
		title.setText(fragment.feed.getItem(position).getTitle());
		// Only a twelve-hour clock time with an AM/PM marker is shown, so the day is dropped: a
		// pubDate in epoch milliseconds that falls at 14:05 local time is shown as "02:05 PM".
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm aa");
		final String dateString = dateFormatter.format(new Date(fragment.feed.getItem(position).getPubDate()));
		pubDate.setText(dateString);

		return vi;
	}
}
