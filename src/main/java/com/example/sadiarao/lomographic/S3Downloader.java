/*
 * Downloads filter assets and fonts from an Amazon S3 bucket into external storage and unpacks the
 * bulk asset archive. The constructor starts the AWS mobile client and builds a TransferUtility
 * from the app's AWS configuration with Cognito credentials in region US_EAST_2; every download
 * method relies on that one field. downloadAssets fetches a single zip once, shows a progress
 * dialog, and calls unpackZip when the transfer completes. downloadSpecificAsset and downloadFont
 * fetch one file each, only when no local copy exists. globalTransferUtil rebuilds the utility for
 * a given context and stores it in the same field.
 */
package com.example.sadiarao.lomographic;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ca.logomaker.utils.S3Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

public class S3Downloader {

    /**
     * Set by the constructor and again by globalTransferUtil; it stays null if the constructor's
     * setup threw.
     */
    TransferUtility transferUtility;
    TransferObserver downloadObserverAsync;
    /**
     * Result slot for downloadSpecificAsset: reset to null on each call and possibly filled later
     * from the transfer callback.
     */
    Bitmap bitmap;
    Context context;
    private ProgressDialog dialog;
    File root = null;

    public S3Downloader(Context context) {
        this.context = context;
        // Both callbacks are empty, so the client's start-up result is never checked, and the S3
        // setup below runs without waiting for it.
        AWSMobileClient.getInstance().initialize(context, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
            }

            @Override
            public void onError(Exception e) {

            }
        });
        try {
            AWSConfiguration awsConfiguration = new AWSConfiguration(context);
            CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider =
                    new CognitoCachingCredentialsProvider(
                            context,
                            awsConfiguration
                    );

            AmazonS3Client s3 = new AmazonS3Client(
                    cognitoCachingCredentialsProvider,
                    Region.getRegion(Regions.US_EAST_2));
            transferUtility =
                    TransferUtility.builder()
                            .context(context)
                            .awsConfiguration(awsConfiguration)
                            .s3Client(s3)
                            .build();
        } catch (Exception e) {
            // On any setup failure the exception is only logged and transferUtility keeps its
            // previous value.
            Timber.tag("S3").d(e, "Amazon transferUtility Error: ");
        }
    }

    /**
     * Extracts every entry of path + zipname into path and returns false on the first IOException,
     * leaving files already written in place. Names are joined by plain concatenation, so path
     * must end with a separator: path "/sdcard/.lomograph/" and entry "assets/a.png" give
     * "/sdcard/.lomograph/assets/a.png". A file's parent folder is created only if a directory
     * entry for it came earlier.
     */
    public boolean unpackZip(String path, String zipname) {
        try (InputStream is = new FileInputStream(path + zipname);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {
            String filename;
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // The trailing separator keeps a sibling folder such as ".lomograph2" from passing the
            // prefix check below.
            String targetDir = new File(path).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Skip entries that would be written outside the target directory
                if (!new File(path + filename).getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(path + filename);
                    fmd.mkdirs();
                    continue;
                }

                try (FileOutputStream fout = new FileOutputStream(path + filename)) {
                    // Copies in 1024-byte chunks; read returns -1 at the end of the current entry,
                    // not the end of the archive.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }

                // Skipped and directory entries never reach this line, but getNextEntry closes the
                // open entry anyway.
                zis.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * An existing assets.zip means the work is treated as done: nothing is downloaded or unpacked
     * again. A failed download or unzip deletes the zip, so the next call fetches it again. With no
     * network the method does nothing and shows no dialog.
     */
    public void downloadAssets() {
        // A new dialog replaces the shared field even when the method returns early and shows
        // nothing.
        dialog = new ProgressDialog(context);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lomograph/assets.zip");

        if (file.exists()) {
            return;
        }
        if (S3Utils.isNetworkAvailable(context)) {
            dialog.setMessage("Downloading Filters: 0%");
            dialog.show();
            // Not cancelable, so it stays on screen until one of the listener callbacks dismisses
            // it.
            dialog.setCancelable(false);
            // The transfer runs in the background and reports only through the listener attached
            // next; the zip is written straight to its final path.
            TransferObserver observer = transferUtility.download(
                    "AndroidApps/lomograph/assets/assets.zip",
                    file
            );
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Unzipping runs inside the listener callback. The dialog closes whether the
                    // unpack succeeded or not; the zip is kept only when it succeeded.
                    if (TransferState.COMPLETED == state) {
                        dialog.setMessage("Unzipping...");
                        if (unpackZip(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lomograph/", "assets.zip")) {
                            dialog.dismiss();

                        } else {
                            file.delete();
                            dialog.dismiss();
                        }

                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Integer percentage, e.g. 512000 of 2048000 bytes gives 25; if bytesTotal is
                    // still 0 and nothing has arrived, 0/0 is NaN and the cast yields 0.
                    int percentage = (int) ((float) bytesCurrent / (float) bytesTotal * 100);
                    dialog.setTitle("Lomograph");
                    dialog.setMessage("Downloading Filters: " + percentage + "%");
                    Timber.tag("Your Activity").d("   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + percentage + "%");
                }

                @Override
                public void onError(int id, Exception ex) {
                    Timber.tag("S3Error").d(ex.getMessage());
                    file.delete();
                    dialog.dismiss();
                }

            });
            observer.getState();

            // These logs run right after the transfer is queued, so they show the counts at that
            // moment, not the final ones.
            Timber.tag("Your Activity").d("Bytes Transferred: " + observer.getBytesTransferred());
            Timber.tag("Your Activity").d("Bytes Total: " + observer.getBytesTotal());
        }

    }

    /**
     * A cached file is decoded and returned at once. Otherwise the download runs asynchronously,
     * so the usual return value is null; the file is there for a later call.
     */
    public Bitmap downloadSpecificAsset(String name) {

        bitmap = null;
        try {
            dialog = new ProgressDialog(context);
            // The local copy lives under ".lomograph/assets/", while the remote key comes from the
            // "backup" folder of the bucket.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lomograph/assets/" + name);
            if (file.exists()) {

                return BitmapFactory.decodeFile(file.getPath());
            }
            dialog.setMessage("Downloading Filter: 0%");
            dialog.setCancelable(false);

            TransferObserver observer = transferUtility.download(
                    "AndroidApps/lomograph/assets/backup/" + name,
                    file
            );

            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED == state) {
                        // Runs after downloadSpecificAsset has usually already returned, so the
                        // decoded bitmap lands only in the field, where the caller does not
                        // receive it.
                        bitmap = BitmapFactory.decodeFile(Common.SAVE_DIRECTORY + "/" + name);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    int percentage = (int) ((float) bytesCurrent / (float) bytesTotal * 100);
                    dialog.setTitle("Lomograph");
                    dialog.setMessage("Downloading Filter: " + percentage + "%");
                    Timber.tag("Your Activity").d("   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + percentage + "%");
                }

                @Override
                public void onError(int id, Exception ex) {
                    Timber.tag("S3Error").d(ex.getMessage());
                    // Deleting the partial file makes the existence check at the top fail next
                    // time, so the next call downloads it again.
                    file.delete();
                }

            });
            // The transfer may already be complete when the listener is attached
            if (TransferState.COMPLETED == observer.getState()) {
                bitmap = BitmapFactory.decodeFile(Common.SAVE_DIRECTORY + "/" + name);
            }
        } catch (Exception e) {
            Timber.tag("S3ERRORSTATE").d(e);
        }

        // Null whenever the download is still running, the decode failed or an exception was
        // logged above.
        return bitmap;

    }

    public void downloadFont(String remoteFileName) {

        // Only the prefix is stripped, so the local path mirrors the rest of the key:
        // "AndroidApps/logomaker/fonts/a.ttf" is saved as "LOGOMAKER/fonts/a.ttf" under external
        // storage, and is downloaded only when that file does not exist yet.
        String fontName = remoteFileName.replace("AndroidApps/logomaker/", "");
        File ff = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LOGOMAKER/" + fontName);
        if (!ff.exists()) {
            TransferObserver observer = transferUtility.download(remoteFileName,
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LOGOMAKER/" + fontName));


            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    int percentage = (int) ((float) bytesCurrent / (float) bytesTotal * 100);
                    Timber.tag("Your Activity").d("   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + percentage + "%");
                }

                @Override
                public void onError(int id, Exception ex) {
                }

            });
            observer.getState();

            Timber.tag("Your Activity").d("Bytes Transferred: " + observer.getBytesTransferred());
            Timber.tag("Your Activity").d("Bytes Total: " + observer.getBytesTotal());
        }

    }

    /**
     * Builds a fresh utility for the given context, stores it in the field and returns it; any
     * exception is logged, null is returned, and the field keeps its previous value because the
     * assignment is the last step to run.
     */
    public TransferUtility globalTransferUtil(Context context) {
        try {
            AWSConfiguration awsConfiguration = new AWSConfiguration(context);

            CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider =
                    new CognitoCachingCredentialsProvider(
                            context,
                            awsConfiguration
                    );
            AmazonS3Client s3 = new AmazonS3Client(
                    cognitoCachingCredentialsProvider,
                    Region.getRegion(Regions.US_EAST_2));
            transferUtility =
                    TransferUtility.builder()
                            .context(context)
                            .awsConfiguration(awsConfiguration)
                            .s3Client(s3)
                            .build();
            return transferUtility;
        } catch (NullPointerException e) {
            Timber.tag("S3").d(e, "Amazon transferUtility Error: ");
            return null;
        } catch (Exception e) {
            Timber.tag("S3").d(e, "Amazon transferUtility Error: ");
            return null;
        }
    }
}
