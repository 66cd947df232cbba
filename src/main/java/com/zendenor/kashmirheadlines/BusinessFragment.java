/*
 * Fragment that shows the business headlines. onActivityCreated raises a progress dialog, and
 * onStart then picks a data source. With an active network it runs BusinessFeedTask, which caches
 * the feed and later calls showFeed. Offline, it reads the last cached copy from a private file,
 * and with neither it shows an exit dialog. The adapter and the click listener read the feed field
 * directly.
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
public class BusinessFragment extends Fragment {
	BusinessAdapter adapter;
	ListView listView;
	String feedUrl = "http://feeds.example/category/business/feed/";
	/**
	 * Name of the cache file, assigned in onStart. It must be set before loadFeed or saveFeed
	 * runs, since both use it.
	 */
	String fileName;
	private ProgressDialog progressDialog;

	Feed feed;

	/**
	 * Deserializes the cached feed and returns null if the file is missing or reading fails;
	 * errors are only printed. The existence check uses the fileName field and the open uses the
	 * parameter, so onStart passes the field itself.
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
	 * Must run after onActivityCreated because it dismisses the dialog made there. The adapter
	 * reads this.feed rather than the argument, so the field has to be assigned first; a null feed
	 * gives an empty list.
	 */
	void showFeed(Feed feed) {
		progressDialog.dismiss();
		// Looks the list up in the activity's view tree, not in this fragment's own view.
		listView = (ListView) getActivity().findViewById(R.id.lsteditorial);
		listView.setVerticalFadingEdgeEnabled(true);
		adapter = new BusinessAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BusinessItemClickListener(this));

	}

	/**
	 * Serializes the whole feed into the private cache file, replacing any earlier copy; failures
	 * are printed and swallowed. BusinessFeedTask calls this from its worker thread.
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

		return inflater.inflate(R.layout.fragment_editorial, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog cannot be cancelled, so it stays up until showFeed dismisses it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Loading Business...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		fileName = "KashmirNewsj.td";
		File file = getActivity().getFileStreamPath(fileName);
		ConnectivityManager connMgr = 
		        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network only means a connection exists. If the fetch still returns null,
        // onPostExecute shows an empty list.
        if (connMgr.getActiveNetworkInfo() != null) {
			new BusinessFeedTask(this).execute();
        }
        
        else if (file.exists()) {
			// Offline: fall back to the cached copy of the last feed
			Toast.makeText(getActivity(), "No connectivity! Reading last update...",
					Toast.LENGTH_LONG).show();
			this.feed = loadFeed(fileName);
			showFeed(feed);
		} else {
			// Blocking dialog whose only way out is Exit, which finishes the host activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					"Unable to reach server, \nPlease check your connectivity.")
					.setTitle("Valley Daily Wire").setCancelable(false)
					.setPositiveButton("Exit", new BusinessExitListener(this));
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
