/*
 * Keeps FacebookLoginHandler.currentToken in step with the Facebook SDK. Constructing the tracker
 * starts tracking, and each non-null new access token replaces the stored one, while a null token
 * leaves the old value in place. Tracking continues until FacebookLoginHandler.stopTracking is
 * called.
 */
package io.jalrivik.basic.util.widget.social;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class FacebookTokenTracker extends AccessTokenTracker
{

    final FacebookLoginHandler handler;

    FacebookTokenTracker(FacebookLoginHandler handler)
    {
        super();
        this.handler = handler;
    }


    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
    {
        if (currentAccessToken != null)
        {
            this.handler.currentToken = currentAccessToken;

            // Logs only whether the token string exists, never its value; the user ID is logged as
            // it is.
            Log.d(FacebookLoginHandler.logTag, this.handler.currentToken.getToken() != null? "token received" : "token is null");
            Log.d(FacebookLoginHandler.logTag, this.handler.currentToken.getUserId() != null? this.handler.currentToken.getUserId() : "UserId is null");
        }
    }
}
