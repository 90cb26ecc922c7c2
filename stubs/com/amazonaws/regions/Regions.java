/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.regions;

public enum Regions {
    US_EAST_2
}
