/*
 * Fragment that lists the home headlines without fetching anything itself. In onStart it takes the
 * feed that SplashActivity placed in the launching intent under "homefeed". It then attaches a
 * HomeListAdapter and a HomeItemClickListener, and both read that feed field.
 */
package com.zendenor.kashmirheadlines;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kxns.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeFragment extends Fragment {
	HomeListAdapter adapter;
	ListView listView;
	String feedUrl;

	Feed feed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		feedUrl = new SplashActivity().feedUrl;
		// The home feed was loaded by the splash screen and passed in the intent
		feed = (Feed) getActivity().getIntent().getExtras().get("homefeed");
		// The list is looked up in the activity's view tree, so the fragment's layout must already
		// be attached when onStart runs.
		listView = (ListView) getActivity().findViewById(R.id.lsthome);
		listView.setVerticalFadingEdgeEnabled(true);
		adapter = new HomeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the images that the adapter's loader cached for this list.
		adapter.imageLoader.clearCache();
		adapter.notifyDataSetChanged();
	}
}
