/*
 * Row click handler for the home list. It sends the fragment's feed as "feed" and the tapped row
 * index as "pos" to DetailsActivity, so the details screen can show that row's item.
 */
package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable("feed", fragment.feed);
		Intent intent = new Intent(fragment.getActivity(),
				DetailsActivity.class);
		intent.putExtras(dataBundle);
		intent.putExtra("pos", position);
		fragment.startActivity(intent);
	}
}
