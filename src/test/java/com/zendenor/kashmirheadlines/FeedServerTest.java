/*
 * Sets up the Robolectric tests against a local feed server. Before each test it writes a fresh
 * posts file with two posts for each of eight categories, copies a picture beside it, starts the
 * server on a free port and sends the app's HTTP through it as a proxy. Fetches run off the main
 * thread and report back through the main looper. For that reason the helpers poll with waitFor,
 * which also idles that looper. A test usually follows the splash into the main screen, picks a
 * drawer position, then reads row texts.
 */
package com.zendenor.kashmirheadlines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubs.FeedServer;

/**
 * Runs the app against the feed server stand-in, which serves two posts for each category:
 * "CATEGORY story N" with the text "CATEGORY text N" in bold, at 14:05 UTC.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedServerTest {
	/**
	 * The index equals the drawer position, so CATEGORIES[4] is "world", the posts of the section
	 * at position 4; each name is also the server's feed path segment.
	 */
	static final String[] CATEGORIES = { "headlines", "briefs", "in-pics", "opinion", "world",
			"business", "career", "feature" };

	/**
	 * A new folder per test, so one test's appended posts never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;

	@Before
	public void startFeedServer() throws Exception {
		// With UTC as the default zone, the posts' 14:05 +0000 time formats as 02:05 PM, which
		// SectionsTest asserts.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Path posts = folder.getRoot().toPath().resolve("posts.txt");
		// The server answers any non-feed path with the file of that name beside the posts file,
		// so the picture must sit there.
		Files.copy(Paths.get("stubs/picture.png"), posts.resolveSibling("picture.png"));
		StringBuilder lines = new StringBuilder();
		for (String category : CATEGORIES) {
			for (int i = 1; i <= 2; i++) {
				// One tab-separated line per post: category, title, date, picture name, text; for
				// "world" and i = 2 the title is "world story 2" and the text is "<b>world text
				// 2</b>".
				lines.append(category + "\t" + category + " story " + i
						+ "\tTue, 15 Dec 2026 14:05:00 +0000\tpicture.png\t<b>" + category + " text " + i + "</b>\n");
			}
		}
		Files.write(posts, lines.toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port, read back below.
		server = FeedServer.start(0, posts);
		// Every plain HTTP connection now goes to the local server whatever its host, and the
		// server ignores the host; this must follow start because the port is known only then.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopFeedServer() {
		server.stop(0);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about 10 s, and it returns quietly on timeout so the next
		// assertion reports the failure; idling runs results posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void goOffline() {
		// With no active network the app takes the offline path, which the tests recognise by its
		// toast or dialog.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Starts the splash as Android would and follows it into the main screen. */
	static ActivityController<DefaultActivity> openMain() throws InterruptedException {
		// setupActivity runs the splash through resume; its fetch then runs in the background, so
		// the started intent is polled for.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Reusing the splash's intent hands any extras it carries to the main screen.
		return Robolectric.buildActivity(DefaultActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** Picks the section in the drawer and waits until its list has an adapter. */
	static ListView showSection(DefaultActivity main, int position, int listId) throws InterruptedException {
		main.selectItem(position);
		// Runs the committed fragment transaction so the section's list view exists.
		shadowOf(Looper.getMainLooper()).idle();
		// The list appears before its adapter, which is set only once the section has its feed.
		waitFor(() -> main.findViewById(listId) != null && ((ListView) main.findViewById(listId)).getAdapter() != null);
		return (ListView) main.findViewById(listId);
	}

	/** The text of this view in each row that the list shows. */
	static List<String> texts(ListView list, int viewId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes each call build a fresh row, so no row is recycled.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(viewId)).getText().toString());
		}
		return texts;
	}
}
