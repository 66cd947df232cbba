/*
 * Opens DetailsActivity for a tapped row, passing the fragment's whole feed as a serializable
 * extra under "feed" and the row index under "pos", so the details screen can find the item
 * itself.
 */
package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CareerItemClickListener implements AdapterView.OnItemClickListener {
	private final CareerFragment fragment;

	CareerItemClickListener(CareerFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("feed", fragment.feed);
		Intent intent = new Intent(fragment.getActivity(), DetailsActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("pos", position);
		fragment.startActivity(intent);
	}
}
