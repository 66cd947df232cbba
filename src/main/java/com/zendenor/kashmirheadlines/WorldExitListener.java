/*
 * Exit button handler that closes the activity hosting the world fragment.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class WorldExitListener implements DialogInterface.OnClickListener {
	final WorldFragment fragment;

	WorldExitListener(WorldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();

	}
}
