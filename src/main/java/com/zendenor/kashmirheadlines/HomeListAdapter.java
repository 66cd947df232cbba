/*
 * Turns HomeFragment's current feed into list rows, each showing the item's thumbnail through an
 * ImageLoader, its title and its publication time. The adapter keeps no copy of the data: every
 * call reads home.feed, so the rows follow whatever feed the fragment holds when the list asks.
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

class HomeListAdapter extends BaseAdapter 
{
	final HomeFragment home;
	private LayoutInflater inflater;
	/**
	 * Public so that code holding the adapter can reach the loader, for example to clear its
	 * cache.
	 */
	public ImageLoader imageLoader;
		
	public HomeListAdapter(HomeFragment home) 
	{
		this.home = home;		
		inflater = (LayoutInflater) home.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(home.getActivity().getApplicationContext());			
	}

	@Override
	public int getCount() 
	{
		// A null feed (a cache that could not be read) counts as zero rows.
		return this.home.feed == null ? 0 : this.home.feed.getItemCount();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the boxed position rather than a feed item.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
				
		// Only a null view is inflated; recycled rows are refilled in place.
		if (view == null)         
		    view = inflater.inflate(R.layout.fragment_home_list, null);
		TextView ntitle = (TextView)view.findViewById(R.id.ntitle); 
		TextView npubdate = (TextView)view.findViewById(R.id.npubdate); 
		ImageView nthumb = (ImageView) view.findViewById(R.id.nthumb);
		
		
		imageLoader.displayImage(this.home.feed.getItem(position).getThumbnail(), nthumb);		
		ntitle.setText(this.home.feed.getItem(position).getTitle());
		// hh:mm aa keeps only the 12-hour time and the AM/PM marker, so 15:05 shows as 03:05 PM.
		SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
		npubdate.setText(format.format(new Date(this.home.feed.getItem(position).getPubDate())));
		
		return view;		
	}
	
}
