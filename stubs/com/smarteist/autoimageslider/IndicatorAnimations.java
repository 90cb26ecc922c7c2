/* Stand-in for the image slider library (not served here): see README, "Stand-ins". */
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
