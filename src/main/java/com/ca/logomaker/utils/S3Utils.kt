/*
 * Downloads files from an S3 bucket into the device's external storage and builds matching local
 * and remote paths, using the AWS Android SDK. init starts AWSMobileClient asynchronously.
 * createTransferUtility lazily builds a TransferUtility backed by Cognito credentials, caches it
 * and rebuilds it once it is too old. The public download overloads all end in the
 * TransferListener variant, which starts the transfer on a background thread; the
 * CompletionListener variant turns transfer events into one completion callback. The path helpers
 * only join strings and touch no files.
 */
package com.ca.logomaker.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.util.Log
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.dazzcamera.baidu.R
import java.io.File
import java.util.Date

object S3Utils {
    const val EXT_JSON = "json"
    /**
     * Root of every local asset path; it already ends with a slash, so the helpers below append
     * names directly.
     */
    @JvmField
    val BASE_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lomograph/assets/"
    @JvmField
    val TEMPLATE_LOCAL_PATH = BASE_LOCAL_PATH + ".TEMPLATES/"
    /**
     * Cached utility shared by all downloads; createTransferUtility replaces it when it is missing
     * or stale.
     */
    var transferUtility: TransferUtility? = null
    /**
     * Epoch milliseconds at which transferUtility was last built, compared against the 3,000,000
     * ms (50 minute) limit.
     */
    private var lastTransferUtilityTime: Long = 0
    private const val TAG = "S3Utils"

    @JvmStatic
    fun init(context: Context) {
        // Initialization is asynchronous and its outcome is only logged, so callers cannot wait on
        // it through this method.
        AWSMobileClient.getInstance().initialize(context, object : Callback<UserStateDetails> {
            override fun onResult(userStateDetails: UserStateDetails) {
                Log.i(TAG, "Initialization Success. User State is " + userStateDetails.userState)
            }

            override fun onError(e: Exception) {
                Log.e(TAG, "Initialization Error.", e)
            }
        })
    }

    @JvmStatic
    fun createTransferUtility(context: Context): TransferUtility? {
        // Rebuilds when nothing is cached or the cache is older than 3,000,000 ms; e.g. built at
        // t=0, a call at t=3,000,001 ms rebuilds, while one at t=2,999,000 ms reuses it.
        if (transferUtility == null || Date().getTime() - lastTransferUtilityTime > 3000000) {
            lastTransferUtilityTime = Date().getTime()
            val configuration = AWSConfiguration(context)
            val awsCredential =
                CognitoCachingCredentialsProvider(context, configuration)
            // The refresh does network I/O, so it runs on its own thread; the client below is
            // built without waiting for it, and when offline no refresh is attempted.
            if (isNetworkAvailable(context)) Thread {
                // Refresh the cached credentials off the main thread.
                try {
                    awsCredential.refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
            // The S3 client is fixed to the US_EAST_2 region, whatever the configuration file
            // holds.
            val amazonS3Client = AmazonS3Client(awsCredential,
                Region.getRegion(
                    Regions.US_EAST_2))
            transferUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(configuration)
                .s3Client(amazonS3Client)
                .build()
        }
        return transferUtility
    }

    @JvmStatic
    fun download(context: Context, s3Path: String) {
        // Casting null to CompletionListener? selects the listener-adapting overload rather than
        // the TransferListener one, which does not accept null.
        download(context, null, s3Path, null as CompletionListener?)
    }

    @JvmStatic
    @JvmOverloads
    fun download(context: Context, localPath: String? = null, s3Path: String, completionListener: CompletionListener?) {
        if (isNetworkAvailable(context)) {
            download(context, localPath, s3Path, object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // If bytesTotal is 0, the float division gives NaN or Infinity rather than
                    // throwing; the value is only logged.
                    val done = bytesCurrent.toFloat() / bytesTotal * 100
                    Log.d(TAG,
                        "ID:" + id + "\tbytesCurrent: " + bytesCurrent + "\tbytesTotal: " + bytesTotal + " " + done + "%")
                }

                override fun onStateChanged(id: Int, state: TransferState?) {
                    // Only COMPLETED is forwarded; states such as IN_PROGRESS, PAUSED or CANCELED
                    // leave the listener uncalled.
                    when (state) {
                        TransferState.COMPLETED -> completionListener?.onCompleted(null)
                        else -> {
                        }
                    }
                }

                override fun onError(id: Int, ex: Exception?) {
                    completionListener?.onCompleted(ex)
                    if (ex != null) {
                        ex.printStackTrace()
                        Log.e(TAG, "ID:" + id + "\t ERROR: " + ex.localizedMessage)
                    }
                }
            })
        } else {
            completionListener?.onCompleted(Exception("Internet not connected"))
        }
    }

    @JvmStatic
    fun download(context: Context, localPath: String? = null, s3Path: String, transferListener: TransferListener) {
        val transferUtility = createTransferUtility(context)
        if (transferUtility != null) {
            val file = File(localPath ?: BASE_LOCAL_PATH + "/" + filename(s3Path))
            // The transfer is queued from a background thread, and the listener is attached on
            // that thread only after download returns its observer.
            Thread { // run non UI code
                val transferObserver: TransferObserver = transferUtility.download(s3Path, file)
                Log.i(TAG, "download => Lc Path: " + file.path)
                Log.i(TAG, "download => S3 Path: $s3Path")
                transferObserver.setTransferListener(transferListener)
            }.start()
        }
    }

    interface CompletionListener {
        fun onCompleted(exception: Exception?)
    }

    private fun filename(path: String): String {
        // lastIndexOf gives -1 when there is no slash, so the +1 yields 0 and the whole string is
        // returned; for "a/b/c.json" i is 4 and the result is "c.json".
        val i = path.lastIndexOf("/") + 1
        return path.substring(i)
    }

    @JvmStatic
    @JvmOverloads
    fun s3path(context: Context, folder: String? = null, name: String): String {
        return if (folder == null) context.getString(R.string.s3path) + name else (context.getString(R.string.s3path)
                + folder
                + "/"
                + name)
    }

    @JvmStatic
    fun localPath(folder: String?, name: String): String {
        return if (folder == null) BASE_LOCAL_PATH + name else (BASE_LOCAL_PATH
                + folder
                + "/"
                + name)
    }

    @JvmStatic
    fun localTemplatePath(folder: String?, name: String): String {
        // Same joining rule as localPath, but rooted at the hidden .TEMPLATES directory inside
        // BASE_LOCAL_PATH.
        return if (folder == null) TEMPLATE_LOCAL_PATH + name else (TEMPLATE_LOCAL_PATH
                + folder
                + "/"
                + name)
    }

    @JvmStatic
    fun localPath(path: String): String {
        return BASE_LOCAL_PATH + path
    }

    @JvmStatic
    fun localFile(folder: String?, name: String): File {
        // Only builds the File object; nothing is created or checked on disk.
        return File(localPath(folder, name))
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, which gives false; a network that
        // is still connecting also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
