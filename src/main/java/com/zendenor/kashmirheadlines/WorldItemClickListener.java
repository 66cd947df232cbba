package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens DetailsActivity with the full feed under "feed" and the tapped index under "pos".
 */
class WorldItemClickListener implements AdapterView.OnItemClickListener {
	final WorldFragment f;

	WorldItemClickListener(WorldFragment f) {
		this.f = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable("feed", f.feed);
		Intent intent = new Intent(f.getActivity(), DetailsActivity.class);
		intent.putExtras(dataBundle);

		intent.putExtra("pos", position);
		f.startActivity(intent);

	}
}
