// Stand-in for the Google Play services maps library (com.google.android.gms.maps, not served here):
// a plain support-v4 Fragment holding a GoogleMap that keeps what it is given and draws nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null here; the library's getMap gives null until the view is ready.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A <fragment> in a layout must create a view; this one stays empty.
		return new View(getActivity());
	}
}
