package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

/**
 * Exit button of the splash's no-connectivity dialog: it closes the splash.
 */
class SplashExitListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	SplashExitListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
