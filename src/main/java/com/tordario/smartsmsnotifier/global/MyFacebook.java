/*
 * Wraps the Facebook SDK object and its async runner to authorize, open the feed dialog and log
 * out, turning SDK listeners into abstract callback classes whose error methods do nothing by
 * default. When it is built with manageFacebookSession true, the access token and expiry are kept
 * in the activity's private preferences. They are saved after authorization, restored before
 * validity checks and login, and cleared on logout. Without that flag mPrefs stays null, so no
 * session is restored and isFacebookSessionValid returns false. authorizeCallback hands activity
 * results to the SDK, which needs them to finish a login started by authorize.
 */
package com.tordario.smartsmsnotifier.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class MyFacebook {

  public static final String Permission_OFFLINE_ACCESS = "offline_access";
  public static final String Permission_PUBLISH_STREAM = "publish_stream";
  public static final String Permission_PUBLISH_CHECKINS = "publish_checkins";
  public static final String Permission_EMAIL = "email";

  private static final String FEED_DIALOG = "feed";
  public static final String FeedParameter_NAME = "name";
  public static final String FeedParameter_CAPTION = "caption";
  public static final String FeedParameter_PICTURE = "picture";
  public static final String FeedParameter_LINK = "link";
  public static final String FeedParameter_DESCRIPTION = "description";

  private String facebookAppId;
  private Facebook facebook;
  private AsyncFacebookRunner mAsyncRunner;
  /**
   * Non-null only when session management was requested; every method that reads or writes it
   * checks this first.
   */
  private SharedPreferences mPrefs;
  private String prefFileName = "FacebookSession_";
  private Activity mActivity;

  public MyFacebook(Activity activity, String myFacebookAppID) {
    mActivity = activity;
    facebookAppId = myFacebookAppID;
    facebook = new Facebook(facebookAppId);
    mAsyncRunner = new AsyncFacebookRunner(facebook);
  }

  /**
   * Use this constructor if you want to manage the facebook session in your application
   * 
   * @param activity
   * @param myFacebookAppID
   * @param manageFacebookSession
   */
  public MyFacebook(Activity activity, String myFacebookAppID, boolean manageFacebookSession) {
    // Chained first so the SDK objects and the activity reference exist before the preferences are
    // set up.
    this(activity, myFacebookAppID);
    /** If you are managing the facebook session In your application **/
    if (manageFacebookSession) {
      // getPreferences is scoped to this activity, so the saved token is visible only through this
      // same activity.
      mPrefs = mActivity.getPreferences(Context.MODE_PRIVATE);
      prefFileName += facebookAppId;
    }
  }

  public Context getContext() {
    return mActivity;
  }

  public boolean isFacebookSessionValid() {
    boolean result = false;
    // Without stored preferences the result stays false, even if the in-memory SDK session happens
    // to be valid.
    if (mPrefs != null) {
      String access_token = mPrefs.getString("access_token", null);
      long access_expires = mPrefs.getLong("access_expires", 0);

      if (access_token != null) {
        facebook.setAccessToken(access_token);
      }

      // Zero is the "nothing stored" default, so a real expiry overrides the SDK value only when
      // one was saved.
      if (access_expires != 0) {
        facebook.setAccessExpires(access_expires);
      }
      result = facebook.isSessionValid();
    }
    return result;
  }

  public void authorize(String[] permissions, IAuthCallBack authCallBack) {
    if (mPrefs != null) {
      String access_token = mPrefs.getString("access_token", null);
      long access_expires = mPrefs.getLong("access_expires", 0);

      if (access_token != null) {
        facebook.setAccessToken(access_token);
      }

      if (access_expires != 0) {
        facebook.setAccessExpires(access_expires);
      }
      // If the restored session is still valid, no dialog opens and authCallBack is not called.
      if (!facebook.isSessionValid()) {
        facebook.authorize(mActivity, permissions, new AuthDialogListenerAdapter(authCallBack));
      }
    } else {
      facebook.authorize(mActivity, permissions, new AuthDialogListenerAdapter(authCallBack));
    }
  }

  /**
   * Delegates the activity's request code, result code and data so the SDK can complete the login
   * flow.
   */
  public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    facebook.authorizeCallback(requestCode, resultCode, data);
  }

  /**
   * Logout from facebook
   * 
   * @param logoutRequestCallBack
   */
  public void logout(ILogoutRequestCallBack logoutRequestCallBack) {
    mAsyncRunner.logout(mActivity, new LogoutRequestListenerAdapter(logoutRequestCallBack));
  }

  /**
   * Opens the feed dialog without preset parameters.
   */
  public void publishFeed(IPublishCallBack publishCallBack) {
    // Opens the dialog with no preset fields, so the user fills in everything.
    facebook.dialog(mActivity, FEED_DIALOG, new PublishDialogListenerAdapter(publishCallBack));
  }

  public void publishFeed(String[] feedParams, String[] feedValues, IPublishCallBack publishCallBack) {
    // If the lengths differ, nothing happens and no callback fires: for example, five keys with
    // four values open no dialog.
    if (feedParams.length == feedValues.length) {
      Bundle params = new Bundle();
      for (int i = 0; i < feedParams.length; i++) {
        // Keys and values are paired by index; a repeated key keeps the later value.
        params.putString(feedParams[i], feedValues[i]);
      }
      facebook.dialog(mActivity, FEED_DIALOG, params,
          new PublishDialogListenerAdapter(publishCallBack));
    }
  }

  public void publishFeed(Bundle params, IPublishCallBack publishCallBack) {
    facebook.dialog(mActivity, FEED_DIALOG, params, new PublishDialogListenerAdapter(
        publishCallBack));
  }

  /**************************************** CallBack classes *******************************************/
  private class LogoutRequestListenerAdapter implements AsyncFacebookRunner.RequestListener {

    ILogoutRequestCallBack mLogoutRequestCallBack;

    public LogoutRequestListenerAdapter(ILogoutRequestCallBack logoutRequestCallBack) {
      mLogoutRequestCallBack = logoutRequestCallBack;
    }

    @Override
    public void onComplete(String response, Object state) {
      if (mPrefs != null) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // clear() wipes every entry in this activity's preferences, not only the two token keys.
        editor.clear();
        editor.commit();
      }
      // The caller is notified only after the stored session has been removed.
      mLogoutRequestCallBack.onComplete(response, state);
    }

    @Override
    public void onIOException(IOException e, Object state) {
      mLogoutRequestCallBack.onIOException(e, state);
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
      mLogoutRequestCallBack.onFileNotFoundException(e, state);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
      mLogoutRequestCallBack.onMalformedURLException(e, state);
    }

    @Override
    public void onFacebookError(FacebookError e, Object state) {
      mLogoutRequestCallBack.onFacebookError(e, state);
    }
  }

  /**
   * Only onComplete must be implemented; the error hooks default to doing nothing.
   */
  public abstract static class ILogoutRequestCallBack {
    public abstract void onComplete(String response, Object state);

    public void onIOException(IOException e, Object state) {
    }

    public void onFileNotFoundException(FileNotFoundException e, Object state) {
    }

    public void onMalformedURLException(MalformedURLException e, Object state) {
    }

    public void onFacebookError(FacebookError e, Object state) {
    }
  }

  /**
   * Subclasses override only the failures they care about; onComplete is required.
   */
  public static abstract class IAuthCallBack {

    public abstract void onComplete(Bundle values);

    public void onFacebookError(FacebookError e) {};

    public void onError(DialogError e) {};

    public void onCancel() {};
  }

  private class AuthDialogListenerAdapter implements Facebook.DialogListener {

    IAuthCallBack mAuthCallBack;

    public AuthDialogListenerAdapter(IAuthCallBack authCallBack) {
      this.mAuthCallBack = authCallBack;
    }

    public void onComplete(Bundle values) {
      if (mPrefs != null) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // By now the SDK has set the new token and expiry, so they are read back from it and
        // persisted for isFacebookSessionValid and authorize.
        editor.putString("access_token", facebook.getAccessToken());
        editor.putLong("access_expires", facebook.getAccessExpires());
        editor.commit();
      }
      mAuthCallBack.onComplete(values);
    }

    public void onError(DialogError error) {
      mAuthCallBack.onError(error);
    }

    /**
     * A cancelled login is not forwarded, so IAuthCallBack.onCancel is never reached through this
     * adapter.
     */
    public void onCancel() {
    }

    public void onFacebookError(FacebookError fberror) {
      mAuthCallBack.onFacebookError(fberror);
    }

  }

  public abstract static class IPublishCallBack {

    public abstract void onComplete(Bundle values);

    public void onFacebookError(FacebookError e) {};

    public void onError(DialogError e) {};

    public void onCancel() {};
  }

  /**
   * Forwards all four dialog events unchanged and, unlike the auth adapter, writes nothing to
   * preferences.
   */
  private class PublishDialogListenerAdapter implements Facebook.DialogListener {

    IPublishCallBack mPublishCallBack;

    public PublishDialogListenerAdapter(IPublishCallBack publishCallBack) {
      this.mPublishCallBack = publishCallBack;
    }

    public void onComplete(Bundle values) {
      mPublishCallBack.onComplete(values);
    }

    public void onError(DialogError error) {
      mPublishCallBack.onError(error);
    }

    public void onCancel() {
      mPublishCallBack.onCancel();
    }

    public void onFacebookError(FacebookError fberror) {
      mPublishCallBack.onFacebookError(fberror);
    }

  }

}
