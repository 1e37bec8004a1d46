/*
 * Builds the settings screen from R.xml.preferences. Each preference widget saves its own value,
 * so this class keeps no state.
 */
package com.tordario.smartsmsnotifier;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher screen: the settings that SmartSMSDialog reads, kept in the default
 * SharedPreferences.
 */
public class SmartSMSPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
