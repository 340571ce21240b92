// A plain stand-in for the ad SDK, which is not rebuilt here: it lets the app's code run and
// shows no ads.
package net.youmi.android;

public class AdManager {

	public static void init(String appId, String appSecret, int requestInterval, boolean testMode) {
	}
}
