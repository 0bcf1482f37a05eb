package com.lanvelor.fnsdk.chat.ui;

import java.util.HashSet;
import java.util.Set;

/** Optional features, off until the host turns them on before it creates ChatUIView. */
public class FeatureConfig {
	private static final Set<String> enabled = new HashSet<String>();

	public static boolean isEnabled(String feature) {
		return enabled.contains(feature);
	}

	public static void setEnabled(String feature, boolean on) {
		if (on) {
			enabled.add(feature);
		} else {
			enabled.remove(feature);
		}
	}
}
