/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;

/** Credentials for the stand-in bucket: the folder needs none, so refreshing does nothing. */
public class CognitoCachingCredentialsProvider {
    public CognitoCachingCredentialsProvider(Context context, AWSConfiguration configuration) {
    }

    public void refresh() {
    }
}
