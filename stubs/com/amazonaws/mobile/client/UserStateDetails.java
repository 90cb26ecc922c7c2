/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final String userState;

    public UserStateDetails(String userState) {
        this.userState = userState;
    }

    public String getUserState() {
        return userState;
    }
}
