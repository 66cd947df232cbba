/*
 * Exit button handler that finishes the business fragment's host activity.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class BusinessExitListener implements DialogInterface.OnClickListener {
	final BusinessFragment fragment;

	BusinessExitListener(BusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();

	}
}
