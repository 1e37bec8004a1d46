/*
 * Plain mutable holder grouping a message's text, ids, phone number and image.
 */
package com.tordario.smartsmsnotifier.object;

import android.graphics.Bitmap;

public class Messages {

    public String message;
    public long messageId;
    public long threadId;

    public String phoneNo;
    public Bitmap peopleImg;
}
