/*
 * Forwards all extras of the broadcast to a new SmartSMSDialog start. FLAG_ACTIVITY_NEW_TASK is
 * required because a receiver's context is not an activity.
 */
package com.tordario.smartsmsnotifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED and opens SmartSMSDialog with the broadcast's
 * extras ("pdus").
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialog = new Intent(context, SmartSMSDialog.class);
		dialog.putExtras(intent.getExtras());
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialog);
	}
}
