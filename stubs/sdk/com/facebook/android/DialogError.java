// Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry serves: an
// error of a Facebook dialog.
package com.facebook.android;

public class DialogError extends Throwable {
}
