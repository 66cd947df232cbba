/*
 * Handles the Exit button of the no-connectivity alert by finishing the activity that hosts the
 * career fragment.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class CareerExitListener implements DialogInterface.OnClickListener {
	private final CareerFragment fragment;

	CareerExitListener(CareerFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		fragment.getActivity().finish();
	}
}
