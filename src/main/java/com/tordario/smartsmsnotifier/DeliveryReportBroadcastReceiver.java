/*
 * Shows a short toast for a delivery report. The broadcast's result code decides: RESULT_OK counts
 * as delivered, and any other code, RESULT_CANCELED included, counts as not delivered.
 */
package com.tordario.smartsmsnotifier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the "SMS_DELIVERED" report of a quick reply and tells the user whether it was
 * delivered.
 */
public class DeliveryReportBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (getResultCode() == Activity.RESULT_OK) {
			Toast.makeText(context, "SMS delivered", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "SMS not delivered", Toast.LENGTH_SHORT).show();
		}
	}
}
