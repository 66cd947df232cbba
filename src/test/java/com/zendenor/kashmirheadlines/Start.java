package com.zendenor.kashmirheadlines;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.kxns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android would, against the feed server stand-in on
 * 127.0.0.1:${stub.port} (8089 by default), and prints the Home list, one row a line.
 * Run: mvn test -Dtest=Start [-Dstub.port=PORT]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("stub.port", "8089"));
		ListView home = (ListView) FeedServerTest.openMain().get().findViewById(R.id.lsthome);
		for (int i = 0; i < home.getAdapter().getCount(); i++) {
			View row = home.getAdapter().getView(i, null, home);
			System.out.println(((TextView) row.findViewById(R.id.ntitle)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.npubdate)).getText());
		}
	}
}
