/*
 * Forwards a tapped row's position to the activity's selectItem, which decides what the selection
 * does.
 */
package com.zendenor.kashmirheadlines;

import android.view.View;
import android.widget.AdapterView;

class NeighbourItemClickListener implements AdapterView.OnItemClickListener {
	final private DefaultActivity activity;

	NeighbourItemClickListener(DefaultActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectItem(position);
	}
}
