/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads from the stand-in bucket: a folder set by the system property "s3.root" (default
 * stubs/s3), where the object with key K is the file root/K.
 */
public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike the SDK, which fetches the object from S3, this stub copies the local file root/key
     * on a new thread. Its builder ignores the context, configuration and client it is given.
     */
    public TransferObserver download(String key, File file) {
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet());
        File source = new File(System.getProperty("s3.root", "stubs/s3"), key);
        new Thread(() -> {
            try {
                if (!source.isFile()) {
                    throw new FileNotFoundException("NoSuchKey: " + key);
                }
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                observer.end(TransferState.COMPLETED, file.length(), null);
            } catch (IOException e) {
                observer.end(TransferState.FAILED, 0, e);
            }
        }).start();
        return observer;
    }

    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        public Builder s3Client(AmazonS3Client client) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility();
        }
    }
}
