/*
 * Holds app-wide constants and shared static state, plus helpers for formatting timestamps,
 * posting to the Facebook feed and opening an email chooser. Posting goes through
 * facebookWallPost, which makes sure a session exists and only then calls facebookPublish. The
 * static myFacebook instance must be assigned before any post, since both helpers dereference it
 * without a null check.
 */
package com.tordario.smartsmsnotifier.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tordario.smartsmsnotifier.DeliveryReportBroadcastReceiver;
import com.tordario.smartsmsnotifier.object.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Global {

    public static final String PictureLink = "http://vendor.example/images/smartsmsnotifier.png";
    public static final String CaptionText = "Sample Soft";
    public static final String NameText = "Smart SMS Notifiter";
    public static final String LinkText =
            "https://market.android.com/details?id=com.tordario.smartsmsnotifier";

    public static String DATE_FORMAT = "dd-MM-yy HH:mm:ss";
    public static final String SMS_DELIVERED = "SMS_DELIVERED";
    /**
     * Shared MyFacebook wrapper used by the feed helpers below; its activity supplies the context
     * for their toasts.
     */
    public static MyFacebook myFacebook;
    public static ArrayList<Messages> msgList = new ArrayList<Messages>();

    public static DeliveryReportBroadcastReceiver smsDeliveryBroadcastReceiver =
            new DeliveryReportBroadcastReceiver();

    public static String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";

    public static final String[] FACEBOOK_PERMISSIONS = new String[] {
            MyFacebook.Permission_PUBLISH_CHECKINS, MyFacebook.Permission_PUBLISH_STREAM
    };
    /**
     * Feed keys in the order callers must follow when building the matching values array, because
     * values are paired with keys by index.
     */
    public static final String[] FACEBOOK_FEED_PARAMETERS = new String[] {
            MyFacebook.FeedParameter_NAME, MyFacebook.FeedParameter_CAPTION,
            MyFacebook.FeedParameter_PICTURE, MyFacebook.FeedParameter_LINK,
            MyFacebook.FeedParameter_DESCRIPTION
    };

    /**
     * Takes whole seconds, not milliseconds: 60 becomes 60000 ms before formatting, and the
     * multiplication is done in long, so it does not overflow.
     */
    public static String getDateAndTime(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat(Global.DATE_FORMAT, Locale.getDefault());
        Date date = new Date(1000 * seconds);
        return formatter.format(date);
    }

    public static void facebookWallPost(final String feedParams[], final String[] feedValues) {
        // This returns false whenever the wrapper does not manage its session, so every post then
        // goes through authorization first.
        if (!myFacebook.isFacebookSessionValid()) {
            myFacebook.authorize(Global.FACEBOOK_PERMISSIONS, new MyFacebook.IAuthCallBack() {
                @Override
                public void onComplete(Bundle values) {
                    Toast.makeText(myFacebook.getContext(), "Facebook Login Successfully.",
                            Toast.LENGTH_SHORT).show();
                    // Publishing happens only on successful login; a cancelled or failed login
                    // posts nothing.
                    Global.facebookPublish(feedParams, feedValues);
                }
            });
        } else {
            Global.facebookPublish(feedParams, feedValues);
        }

    }

    private static void facebookPublish(String feedParams[], String[] feedValues) {
        myFacebook.publishFeed(feedParams, feedValues, new MyFacebook.IPublishCallBack() {
            @Override
            public void onComplete(Bundle values) {
                Toast.makeText(myFacebook.getContext(), "Facebook Status Updated Successfully.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * mailTo is passed as an array because EXTRA_EMAIL expects a list of recipients.
     */
    public static void sendEmail(Context mContext, String[] mailTo, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, mailTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
}
