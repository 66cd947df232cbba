package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

/**
 * Exit button of the no-connectivity dialog. It closes the host activity.
 */
class WorldExitListener implements DialogInterface.OnClickListener {
	final WorldFragment f;

	WorldExitListener(WorldFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		f.getActivity().finish();

	}
}
