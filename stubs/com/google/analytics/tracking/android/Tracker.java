// Stand-in for the analytics library (com.google.analytics.tracking.android), written for this
// project: it sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {

	private final String trackingId;
	private String lastView;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Reports a screen view: here it is only remembered, nothing is sent. */
	public void sendView(String appScreen) {
		lastView = appScreen;
	}

	@Override
	public String toString() {
		return "Tracker{" + trackingId + ", last view " + lastView + "}";
	}
}
