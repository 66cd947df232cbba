/*
 * Runs the main screen, in which a drawer of section names decides which list fragment fills the
 * content frame. onCreate fills the drawer from the sections array and wires the item listener and
 * the drawer toggle. On a fresh start it shows position 0. selectItem swaps in a fragment for a
 * position, checks that drawer row and sets the bar title to the section's name. After a recreate,
 * selectItem is not called, so onPostCreate rebuilds the title from the drawer's checked row and
 * then syncs the toggle built in onCreate.
 */
package com.zendenor.kashmirheadlines;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendenor.kxns.R;

/**
 * The main screen: a drawer lists the sections, and the picked section's list fills the content
 * frame.
 */
public class DefaultActivity extends AppCompatActivity {
	/**
	 * The activity's own title, captured in onCreate before any section sets the bar title;
	 * currentTitle holds the shown section's name.
	 */
	CharSequence drawerTitle;
	CharSequence currentTitle;
	private String[] sections;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private HeadlineDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		drawerTitle = getTitle();
		sections = getResources().getStringArray(R.array.sections);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, sections));
		drawerList.setOnItemClickListener(new NeighbourItemClickListener(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
		drawerToggle = new HeadlineDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		// Only on a fresh start: after a recreate the fragment manager brings back the shown
		// fragment, and selectItem(0) would replace it with Home.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Relies on a checked row, which selectItem sets on every pick, so after a recreate
			// this is the last section shown.
			currentTitle = sections[drawerList.getCheckedItemPosition()];
			// The font tag makes the title white, and the section name is placed inside it as
			// markup text.
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"white\">" + currentTitle + "</font>"));
		}
		// Runs after any title restore so the toggle's indicator matches whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button that opens and closes the drawer, and other items go
		// to the default handling.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the section at this drawer position and closes the drawer.
	 */
	void selectItem(int position) {
		Fragment fragment;
		// For example, position 4 gives WorldFragment and the title sections[4], while position 0
		// falls to the default and gives HomeFragment.
		switch (position) {
		case 1: fragment = new BriefsFragment(); break;
		case 2: fragment = new InPicsFragment(); break;
		case 3: fragment = new OpinionFragment(); break;
		case 4: fragment = new WorldFragment(); break;
		case 5: fragment = new BusinessFragment(); break;
		case 6: fragment = new CareerFragment(); break;
		case 7: fragment = new FeatureFragment(); break;
		default: fragment = new HomeFragment();
		}
		// The commit runs later on the main looper, so the new list is not yet in the view tree
		// when this method returns.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		currentTitle = sections[position];
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"white\">" + currentTitle + "</font>"));
		drawerLayout.closeDrawer(drawerList);
	}
}
