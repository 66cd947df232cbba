/*
 * Launch screen that gets the home feed and passes it on to DefaultActivity. onCreate first resets
 * the "notify" preference to 0. With an active network it runs UpdateTask; offline it falls back
 * to the last cached copy; with neither it shows an exit dialog. showFeed forwards the feed in the
 * intent and closes the splash.
 */
package com.zendenor.kashmirheadlines;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kxns.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SplashActivity extends Activity {
	String feedUrl = "http://feeds.example/category/headlines/feed/";
	String fileName;
	Feed feed;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Reads the cached feed from the private file and returns null if the file is absent or cannot
	 * be deserialized; errors are only printed. Existence is checked on the fileName field, while
	 * the open uses the parameter.
	 */
	private Feed loadFeed(String fileName) {
		Feed feed = null;
		if (getBaseContext().getFileStreamPath(this.fileName).exists()) {

			FileInputStream fis = null;
			try {
				fis = openFileInput(fileName);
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
	 * The "homefeed" key must match the one HomeFragment reads. Calling finish() removes the
	 * splash from the back stack, so Back from DefaultActivity does not return here.
	 */
	void showFeed(Feed feed) {
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable("homefeed", feed);
		Intent intent = new Intent(this, DefaultActivity.class);
		intent.putExtras(dataBundle);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Writes the feed to the cache file, replacing any earlier copy; exceptions are printed and
	 * swallowed.
	 */
	final void saveFeed(Feed feed) {
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Must be set before loadFeed or saveFeed runs, since both read this field.
		fileName = "KashmirNews.td";
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// commit() writes synchronously, so the reset is stored before the rest of start-up
		// continues.
		prefsEditor.putInt("notify", 0);
		prefsEditor.commit();

		File file = getBaseContext().getFileStreamPath(fileName);
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// This checks only that some network is active, not that the feed server answers.
		if (connMgr.getActiveNetworkInfo() != null) {
			new UpdateTask(this).execute();
		} else if (file.exists()) {
			// Offline: fall back to the cached copy of the last feed
			Toast.makeText(this, "No connectivity! Reading last update...",
					Toast.LENGTH_LONG).show();
			this.feed = loadFeed(fileName);
			showFeed(feed);
		} else {
			// Blocking dialog with only an Exit button, for when there is no network and no cache
			// file.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Unable to reach server, \nPlease check your connectivity.")
					.setTitle("Valley Daily Wire").setCancelable(false)
					.setPositiveButton("Exit", new SplashExitListener(this));
			builder.create().show();
		}
	}

}
