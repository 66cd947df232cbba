/*
 * Drawer toggle that sets the action bar title to the activity's drawerTitle while the drawer is
 * open and to currentTitle once it closes. Each title is wrapped in an HTML font tag so it renders
 * white, and the options menu is invalidated after each change so it is rebuilt.
 */
package com.zendenor.kashmirheadlines;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;

class HeadlineDrawerToggle extends ActionBarDrawerToggle {
	final DefaultActivity activity;

	/**
	 * The superclass receives the plain Activity. The DefaultActivity is kept for its action bar
	 * and its two title fields.
	 */
	HeadlineDrawerToggle(DefaultActivity defaultActivity, Activity activity,
			DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.activity = defaultActivity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		activity.getSupportActionBar().setTitle(
				Html.fromHtml("<font color=\"white\">"
						+ activity.currentTitle + "</font>"));
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.getSupportActionBar().setTitle(
				Html.fromHtml("<font color=\"white\">"
						+ activity.drawerTitle + "</font>"));
		activity.invalidateOptionsMenu();
	}
}
