// Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry serves: an
// error that Facebook answered.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
