/*
 * Shows the feature feed as a list and picks its source in onStart. With an active network it
 * starts a FeatureFeedTask, which caches the feed and later calls showFeed. Offline, it
 * deserializes the last cached feed from private app storage. With neither, it shows an alert
 * whose only button exits. The progress dialog opened in onActivityCreated stays up until showFeed
 * dismisses it.
 */
package com.zendenor.kashmirheadlines;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kxns.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@TargetApi( Build.VERSION_CODES.HONEYCOMB )
public class FeatureFragment extends Fragment {
	String feedUrl = "http://news.example/category/feature/feed";
	Feed feed;
	ListView listView;

	FeatureAdapter adapter;
	/**
	 * Set in onStart before the fetch task or the cache read can run, and used by both readCache
	 * and writeCache.
	 */
	String cacheFileName;

	private ProgressDialog progressDialog;

	/**
	 * Returns the deserialized feed, or null when the file is missing or reading or casting fails;
	 * errors are printed, not thrown.
	 */
	private Feed readCache(String cacheName) {
		Feed feed = null;
		if (this.getActivity().getFileStreamPath(cacheFileName).exists()) {
			FileInputStream fis = null;
			try {
				fis = this.getActivity().openFileInput(cacheName);
				ObjectInputStream ois = new ObjectInputStream(fis);
				feed = (Feed) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return feed;
	}
	
	/**
	 * Builds a new adapter on each call, and that adapter reads the feed field rather than this
	 * argument, so callers set the field first.
	 */
	void showFeed(Feed feed) {
		progressDialog.dismiss();
		listView = (ListView) this.getActivity().findViewById(R.id.lstoped);
		listView.setVerticalFadingEdgeEnabled(true);
		adapter = new FeatureAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FeatureItemClickListener(this));
	}

	/**
	 * Runs on the task's background thread and replaces the cache file. Failures are only printed,
	 * so the caller cannot tell whether the cache was updated.
	 */
	final void writeCache(Feed feed) {
		FileOutputStream fos = null;
		try {
			fos = this.getActivity().openFileOutput(cacheFileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(feed);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		progressDialog = new ProgressDialog(this.getActivity());
		progressDialog.setMessage("Loading Feature...");
		progressDialog.setIndeterminate(false);
		// Cannot be cancelled, so the user waits until showFeed dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_oped, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is null if showFeed never ran, for example on the alert path.
		if (adapter != null) {
			adapter.imageLoader.clearCache();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		cacheFileName = "KashmirFeature.td";
		File file = this.getActivity().getFileStreamPath(cacheFileName);
		
		ConnectivityManager connManager = (ConnectivityManager) this.getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		
		// Any active network starts a fetch; if the fetch fails, feed becomes null and the list
		// shows no rows.
		if (activeNetInfo != null) {
			new FeatureFeedTask(this).execute();
		} else if (file.exists()) {
			Toast.makeText(this.getActivity(), "No connectivity! Reading last update...", Toast.LENGTH_LONG).show();
			feed = readCache(cacheFileName);
			showFeed(feed);
		} else {
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
			alertDialogBuilder.setMessage("Unable to reach server, \nPlease check your connectivity.").setTitle(
					"Daily Bulletin").setCancelable(false).setPositiveButton("Exit",
					new FeatureExitListener(this));
			alertDialogBuilder.create().show();
		}
	}
}
