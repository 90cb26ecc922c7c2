/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.mobile.client;

import android.content.Context;

/** No sign-in service here: every app is an unauthenticated guest. */
public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        callback.onResult(new UserStateDetails("GUEST"));
    }
}
