/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    public AmazonS3Client(CognitoCachingCredentialsProvider credentials, Region region) {
    }
}
