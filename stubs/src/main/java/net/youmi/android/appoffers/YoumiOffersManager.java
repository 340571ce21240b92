// A plain stand-in for the ad SDK's offers wall, which is not rebuilt here: it lets the app's
// code run and shows nothing.
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiOffersManager {

	public static void showOffers(Context context, int type) {
	}
}
