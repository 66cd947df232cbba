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

	public WorldAdapter(WorldFragment c, WorldFragment editorialFragment) {
		fragment = c;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());
	}

	@Override
	public int getCount() {
		return fragment.feed == null ? 0 : fragment.feed.getItemCount();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as the item; no item object is exposed.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View cnv, ViewGroup prnt) {
		View cnview = cnv;
		// Inflates a row only when there is no recycled view to reuse.
		if (cnview == null) {
			cnview = inflater.inflate(R.layout.fragment_health_list, null);
		}
		TextView titles = (TextView) cnview.findViewById(R.id.ntitle);
		TextView dates = (TextView) cnview.findViewById(R.id.npubdate);
		ImageView img = (ImageView) cnview.findViewById(R.id.nthumb);
		// The loader receives the URL and the target view and fills the thumbnail itself.
		imageLoader.displayImage(fragment.feed.getItem(position).getThumbnail(), img);
		titles.setText(fragment.feed.getItem(position).getTitle());
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		dates.setText(sdf.format(new Date(fragment.feed.getItem(position).getPubDate())));
		return cnview;
	}
}
