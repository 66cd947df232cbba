/*
 * Turns the fragment's current feed into list rows, each showing the item's thumbnail through an
 * ImageLoader, its title and its publication time. The adapter keeps no copy of the data: every
 * call reads fragment.feed, so the rows follow whatever feed the fragment holds when the list
 * asks.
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

class BriefsListAdapter extends BaseAdapter  
{
	final BriefsFragment fragment;
	private LayoutInflater inflater;
	/**
	 * Public so that the fragment can clear its cache in onDestroy.
	 */
	public ImageLoader imageLoader;
	
	public BriefsListAdapter(BriefsFragment fragment) 
	{
		this.fragment = fragment;		
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());			
	}

	@Override
	public int getCount() 
	{
        // A null feed (a cache that could not be read) counts as zero rows.
        return fragment.feed == null ? 0 : fragment.feed.getItemCount();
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
		
		
        imageLoader.displayImage(fragment.feed.getItem(position).getThumbnail(), nthumb);		
        ntitle.setText(fragment.feed.getItem(position).getTitle());
        // hh:mm aa keeps only the 12-hour time and the AM/PM marker, so 15:05 shows as 03:05 PM.
        npubdate.setText(new SimpleDateFormat("hh:mm aa").format(new Date(fragment.feed.getItem(position).getPubDate())));
		return view;		
	}
	
}
