/*
 * Row click handler for the world list. It bundles the fragment's feed as "feed" and the tapped
 * index as "pos", then opens DetailsActivity, which gets the same item the row showed.
 */
package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class WorldItemClickListener implements AdapterView.OnItemClickListener {
	final WorldFragment fragment;

	WorldItemClickListener(WorldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable("feed", fragment.feed);
		Intent intent = new Intent(fragment.getActivity(), DetailsActivity.class);
		intent.putExtras(dataBundle);

		intent.putExtra("pos", position);
		fragment.startActivity(intent);

	}
}
