// Plain stand-in for the RevMob ad SDK: it starts no session and shows no ad.
package com.revmob;

import android.app.Activity;

public final class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	/**
	 * Shows nothing here, unlike RevMob's fullscreen ad.
	 */
	public void showFullscreen(Activity activity) {
	}
}
