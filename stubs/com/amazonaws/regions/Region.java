/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.regions;

public class Region {
    public static Region getRegion(Regions regions) {
        return new Region();
    }
}
