package com.galvebex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost shadow keeps tab specs in a list and never adds their
 * indicators to the TabWidget. These empty shadows replace it (see robolectric.properties), so
 * TabHost and TabSpec run Android's own code as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
