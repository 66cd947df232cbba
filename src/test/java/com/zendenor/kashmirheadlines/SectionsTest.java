/*
 * Checks each drawer section 1 to 7 against the local server. The tests cover online lists and
 * offline reads of each section's own cache, and a failed fetch that leaves the list empty and the
 * cache untouched. Unreadable caches must give empty lists. A restart's refetch must not change
 * the shown list until its result is delivered. Further tests cover recreation mid-load, the
 * offline dialog's exit, row pictures and opening a story.
 */
package com.zendenor.kashmirheadlines;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kxns.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

public class SectionsTest extends FeedServerTest {
	/** The lists of the drawer's sections 1 to 7, Briefs to Feature. */
	static final int[] LISTS = { R.id.lstjk360, R.id.lstnational, R.id.lstneighbour, R.id.lsthealth,
			R.id.lsteditorial, R.id.lstopinion, R.id.lstoped };

	@Test
	public void sectionsShowTheirPostsOnlineAndTheirOwnCacheOffline() throws Exception {
		DefaultActivity main = openMain().get();
		for (int position = 1; position <= 7; position++) {
			// Position and index pair up, e.g. position 3 gives list lstneighbour and category
			// "opinion".
			ListView list = showSection(main, position, LISTS[position - 1]);
			String category = CATEGORIES[position];
			assertEquals(asList(category + " story 1", category + " story 2"), texts(list, R.id.ntitle));
			assertEquals(asList("02:05 PM", "02:05 PM"), texts(list, R.id.npubdate));
		}
		// Each offline visit reads the cache its own online visit wrote; the titles name that
		// section's category, so sections do not share a cache file.
		goOffline();
		for (int position = 1; position <= 7; position++) {
			ListView list = showSection(main, position, LISTS[position - 1]);
			String category = CATEGORIES[position];
			assertEquals(asList(category + " story 1", category + " story 2"), texts(list, R.id.ntitle));
		}
		// The online pass shows no toast, so exactly one comes from each of the seven offline
		// visits.
		assertEquals(7, ShadowToast.shownToastCount());
		assertEquals("No connectivity! Reading last update...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedFetchShowsAnEmptyListAndKeepsTheCache() throws Exception {
		DefaultActivity main = openMain().get();
		showSection(main, 1, R.id.lstjk360);
		// This cache was written by the successful fetch just above.
		byte[] cached = Files.readAllBytes(main.getFileStreamPath("KashmirNewsm.td").toPath());
		// With the server gone, the next fetch fails while the device still looks online.
		server.stop(0);
		assertEquals(0, showSection(main, 1, R.id.lstjk360).getAdapter().getCount());
		// The cache bytes must be identical, so an empty result never overwrites a stored feed.
		assertArrayEquals(cached, Files.readAllBytes(main.getFileStreamPath("KashmirNewsm.td").toPath()));
	}

	@Test
	public void unreadableCachesShowEmptyListsOffline() throws Exception {
		DefaultActivity main = openMain().get();
		for (int position = 1; position <= 7; position++) {
			showSection(main, position, LISTS[position - 1]);
		}
		// One byte per file leaves each cache present but unreadable as a feed.
		for (File cache : main.getFilesDir().listFiles()) {
			Files.write(cache.toPath(), new byte[] { 1 });
		}
		goOffline();
		// A new splash offline must still lead to a main screen whose Home list is empty.
		assertEquals(0, ((ListView) openMain().get().findViewById(R.id.lsthome)).getAdapter().getCount());
		for (int position = 1; position <= 7; position++) {
			assertEquals(0, showSection(main, position, LISTS[position - 1]).getAdapter().getCount());
		}
	}

	@Test
	public void listKeepsItsFeedUntilARestartsFetchEnds() throws Exception {
		ActivityController<DefaultActivity> controller = openMain();
		ListView world = showSection(controller.get(), 4, R.id.lsthealth);
		Path cache = controller.get().getFileStreamPath("KashmirWorld.td").toPath();
		byte[] cached = Files.readAllBytes(cache);
		Path posts = folder.getRoot().toPath().resolve("posts.txt");
		Files.write(posts, "world\tworld story 3\tTue, 15 Dec 2026 14:05:00 +0000\tpicture.png\ttext\n".getBytes(),
				StandardOpenOption.APPEND);
		controller.pause().stop().restart().resume();
		// Polls until the cache bytes change, which means the restart's fetch has saved the
		// three-post feed; the main looper is not idled, so that result is not yet shown.
		for (int i = 0; i < 500 && Arrays.equals(cached, Files.readAllBytes(cache)); i++) {
			Thread.sleep(20);
		}
		// Laying the list out at a new size makes it go through its adapter again; it must still
		// count 2, as the shown feed may change only when the posted result runs.
		world.layout(0, 0, world.getWidth(), world.getHeight() + 1);
		assertEquals(2, world.getAdapter().getCount());
		// Idling inside waitFor delivers that result, and the appended post becomes row 3.
		waitFor(() -> world.getAdapter().getCount() == 3);
		assertEquals("world story 3", texts(world, R.id.ntitle).get(2));
	}

	@Test
	public void rotatingWhileASectionLoadsShowsItAgain() throws Exception {
		ActivityController<DefaultActivity> controller = openMain();
		controller.get().selectItem(4);
		controller.get().getFragmentManager().executePendingTransactions();
		// The cache file appears once the fetch has finished, up to about 10 s.
		for (int i = 0; i < 500 && !controller.get().getFileStreamPath("KashmirWorld.td").exists(); i++) {
			Thread.sleep(20);
		}
		// The screen is recreated after the fetch ended and before its result is shown.
		DefaultActivity main = controller.recreate().get();
		// The recreated screen must fill the World list even though the fetch ended under the old
		// instance.
		waitFor(() -> ((ListView) main.findViewById(R.id.lsthealth)).getAdapter() != null);
		assertEquals(asList("world story 1", "world story 2"),
				texts((ListView) main.findViewById(R.id.lsthealth), R.id.ntitle));
	}

	@Test
	public void savingALeftSectionsCacheThrowsNothing() {
		// The fragments are new and attached to no activity; the test passes when none of the
		// seven calls throws.
		Feed feed = new Feed();
		new BriefsFragment().saveFeed(feed);
		new InPicsFragment().saveFeed(feed);
		new OpinionFragment().saveFeed(feed);
		new WorldFragment().saveFeed(feed);
		new BusinessFragment().saveFeed(feed);
		new CareerFragment().writeCache(feed);
		new FeatureFragment().writeCache(feed);
	}

	@Test
	public void exitInASectionsNoConnectionDialogFinishesTheScreen() throws Exception {
		// The splash runs online so the main screen's intent exists before going offline below.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent start = shadowOf(splash).getNextStartedActivity();
		goOffline();
		for (int position = 1; position <= 7; position++) {
			// A new main screen per position from the same intent, each destroyed at the end of
			// its round.
			ActivityController<DefaultActivity> main = Robolectric.buildActivity(DefaultActivity.class, start).setup();
			main.get().selectItem(position);
			shadowOf(Looper.getMainLooper()).idle();
			// The latest dialog is the one this round's section just opened; its positive button
			// must finish the screen.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(main.get().isFinishing());
			main.pause().stop().destroy();
		}
	}

	@Test
	public void rowShowsThePostsPicture() throws Exception {
		ListView home = (ListView) openMain().get().findViewById(R.id.lsthome);
		// Row 0 is built fresh, and its thumbnail arrives later through the image loader.
		ImageView thumb = (ImageView) home.getAdapter().getView(0, null, home).findViewById(R.id.nthumb);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// 8 by 6 pixels shows the bitmap was decoded from the served picture file.
		assertEquals(8, picture.getWidth());
		assertEquals(6, picture.getHeight());
	}

	@Test
	public void tappingARowOpensItsStory() throws Exception {
		DefaultActivity main = openMain().get();
		ListView opinion = showSection(main, 3, R.id.lstneighbour);
		// Position 1 is the second row, so "opinion story 2" must open.
		opinion.performItemClick(null, 1, 1);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("opinion story 2", ((TextView) details.findViewById(R.id.title)).getText().toString());
		// The server escapes "<b>opinion text 2</b>", the parser unescapes it, and Html.fromHtml
		// drops the tags, leaving the plain text.
		assertEquals("opinion text 2", ((TextView) details.findViewById(R.id.description)).getText().toString());
	}
}
