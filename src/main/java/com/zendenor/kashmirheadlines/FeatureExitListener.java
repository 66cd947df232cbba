/*
 * Handles the Exit button of the no-connectivity alert by finishing the activity that hosts the
 * feature fragment.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class FeatureExitListener implements DialogInterface.OnClickListener {
	private final FeatureFragment fragment;

	FeatureExitListener(FeatureFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		fragment.getActivity().finish();
	}
}
