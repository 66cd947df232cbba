/*
 * Row click handler for the business list. It opens DetailsActivity with the fragment's whole feed
 * under "feed" and the tapped row index under "pos". Rows map one-to-one onto feed items, so pos
 * points to the item that row displayed.
 */
package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BusinessItemClickListener implements AdapterView.OnItemClickListener {
	final BusinessFragment fragment;

	BusinessItemClickListener(BusinessFragment fragment) {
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
