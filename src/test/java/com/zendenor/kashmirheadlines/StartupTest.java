/*
 * Checks the path from splash to main screen and the drawer. An online start caches the headlines
 * and fills Home. An offline start reads that cache and shows a toast, and an offline start with
 * no cache offers only an exit that starts nothing. Further tests open the drawer through the home
 * button, pick a section and read the bar title, including after a recreate. Robolectric does not
 * animate, so settle steps the drawer until it reaches the wanted state.
 */
package com.zendenor.kashmirheadlines;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.zendenor.kxns.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartupTest extends FeedServerTest {

	@Test
	public void onlineStartCachesHeadlinesAndShowsThemOnHome() throws Exception {
		DefaultActivity main = openMain().get();
		assertEquals(asList("headlines story 1", "headlines story 2"),
				texts((ListView) main.findViewById(R.id.lsthome), R.id.ntitle));
		// The headlines cache file must exist once the online start has finished.
		assertTrue(main.getFileStreamPath("KashmirNews.td").exists());
	}

	@Test
	public void offlineStartReadsTheCachedHeadlines() throws Exception {
		// This first start runs online and writes the cache that the offline start below reads.
		openMain();
		goOffline();
		DefaultActivity main = openMain().get();
		assertEquals("No connectivity! Reading last update...", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("headlines story 1", "headlines story 2"),
				texts((ListView) main.findViewById(R.id.lsthome), R.id.ntitle));
	}

	@Test
	public void offlineStartWithNoCacheOffersOnlyExit() {
		goOffline();
		// With no network the dialog comes up during setup, so nothing is polled.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Unable to reach server"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// Exit finishes the splash without starting the main screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void drawerOpensFromHomeButtonAndShowsThePickedSection() throws Exception {
		DefaultActivity main = openMain().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView sections = (ListView) main.findViewById(R.id.left_drawer);
		// Rows 0 to 7, one per section, with "Feature" last at position 7.
		assertEquals(8, sections.getCount());
		assertEquals("Feature", sections.getItemAtPosition(7));

		// A menu item with the platform's home id acts like a tap on the bar's home button.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle(drawer, true);
		// While the drawer is open the bar shows the app's title and not a section's.
		assertEquals("Valley Daily Wire", main.getSupportActionBar().getTitle().toString());

		// Row 4 goes through the drawer's click listener; title, checked row and list must all
		// show World.
		sections.performItemClick(null, 4, 4);
		settle(drawer, false);
		assertEquals("World", main.getSupportActionBar().getTitle().toString());
		assertEquals(4, sections.getCheckedItemPosition());
		// The list and its adapter appear only after the section's fetch.
		waitFor(() -> main.findViewById(R.id.lsthealth) != null
				&& ((ListView) main.findViewById(R.id.lsthealth)).getAdapter() != null);
		assertEquals(asList("world story 1", "world story 2"),
				texts((ListView) main.findViewById(R.id.lsthealth), R.id.ntitle));
	}

	@Test
	public void recreatedMainKeepsTheSectionAsTitle() throws Exception {
		ActivityController<DefaultActivity> controller = openMain();
		showSection(controller.get(), 4, R.id.lsthealth);
		// The recreate restores the checked drawer row, from which onPostCreate rebuilds the
		// title.
		DefaultActivity main = controller.recreate().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle(drawer, true);
		// Closing must bring back "World", so the title restored after the recreate must be the
		// shown section's.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle(drawer, false);
		assertEquals("World", main.getSupportActionBar().getTitle().toString());
	}

	/** Robolectric does not draw, so the drawer's slide is stepped by hand. */
	private static void settle(DrawerLayout drawer, boolean open) {
		// The drawer pane is the layout's second child, the one whose open state is asked.
		View pane = drawer.getChildAt(1);
		// At most 200 steps of 16 ms, about 3.2 s of looper time; computeScroll advances the slide
		// by one step.
		for (int i = 0; i < 200 && drawer.isDrawerOpen(pane) != open; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		// Fails if the drawer never reached the wanted state.
		assertEquals(open, drawer.isDrawerOpen(pane));
	}
}
