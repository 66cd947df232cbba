/*
 * Fragment for the world headlines. A progress dialog opens in onActivityCreated. In onStart it
 * chooses a source: with an active network, WorldFeedTask fetches and caches the feed and then
 * calls showFeed; offline, the last cached copy is read from a private file; with neither, an exit
 * dialog appears. Its adapter and click listener both read the feed field.
 */
package com.zendenor.kashmirheadlines;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WorldFragment extends Fragment {
	WorldAdapter adapter;
	ListView listView;
	String feedUrl = "http://feeds.example/category/world/feed";

	Feed feed;
	/**
	 * Cache file name, assigned in onStart and needed by both loadFeed and saveFeed.
	 */
	String fileName;
	private ProgressDialog progressDialog;

	/**
	 * Deserializes the cached world feed and yields null when the file is missing or cannot be
	 * read, printing the error. The existence check reads the fileName field while the open uses
	 * the argument, so onStart passes that field.
	 */
	private Feed loadFeed(String fileName) {
		Feed feed = null;
		if (getActivity().getFileStreamPath(this.fileName).exists()) {

			FileInputStream fis = null;
			try {
				fis = getActivity().openFileInput(fileName);
				ObjectInputStream ois = new ObjectInputStream(fis);
				feed = (Feed) ois.readObject();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

		}

		return feed;
	}

	/**
	 * Needs the dialog from onActivityCreated, which it dismisses. The new adapter reads
	 * this.feed, not the argument, so the field must be set before this call; a null feed yields
	 * an empty list.
	 */
	void showFeed(Feed feed) {
		progressDialog.dismiss();
		// Finds the list through the activity's view tree rather than this fragment's view.
		listView = (ListView) getActivity().findViewById(R.id.lsthealth);
		listView.setVerticalFadingEdgeEnabled(true);
		adapter = new WorldAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WorldItemClickListener(this));

	}

	/**
	 * Serializes the whole feed into the private cache file, replacing the previous copy; errors
	 * are printed and swallowed. Called from WorldFeedTask's worker thread.
	 */
	final void saveFeed(Feed feed) {
		FileOutputStream fos = null;
		try {
			fos = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_health, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog cannot be cancelled and stays up until showFeed dismisses it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Loading World...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		fileName = "KashmirWorld.td";
		File file = getActivity().getFileStreamPath(fileName);
		ConnectivityManager connMgr = 
		        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network does not guarantee a feed. A null fetch result reaches showFeed and
        // gives zero rows.
        if (connMgr.getActiveNetworkInfo() != null) {
			new WorldFeedTask(this).execute();
        }
        
        else if (file.exists()) {
			// Offline: fall back to the cached copy of the last feed
			Toast.makeText(getActivity(), "No connectivity! Reading last update...",
					Toast.LENGTH_LONG).show();
			this.feed = loadFeed(fileName);
			showFeed(feed);
		} else {
			// Blocking dialog whose only option, Exit, finishes the host activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					"Unable to reach server, \nPlease check your connectivity.")
					.setTitle("Valley Daily Wire").setCancelable(false)
					.setPositiveButton("Exit", new WorldExitListener(this));
			builder.create().show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the images held by this section's loader, if a feed was shown.
		if (adapter != null) {
			adapter.imageLoader.clearCache();
			adapter.notifyDataSetChanged();
		}
	}
}
