/* Stand-in for the AWS Mobile SDK (not reachable here): see README, "Stand-ins". */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * One transfer's state. Its listener hears the outcome on the main thread, whether it was set
 * before or after the transfer ended.
 */
public class TransferObserver {
    private final int id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TransferState state = TransferState.WAITING;
    private long bytesTransferred;
    private long bytesTotal;
    private Exception error;
    private TransferListener listener;
    private boolean told;

    TransferObserver(int id) {
        this.id = id;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
        if (state == TransferState.COMPLETED || state == TransferState.FAILED) {
            main.post(this::tell);
        }
    }

    public synchronized TransferState getState() {
        return state;
    }

    public synchronized long getBytesTransferred() {
        return bytesTransferred;
    }

    public synchronized long getBytesTotal() {
        return bytesTotal;
    }

    synchronized void end(TransferState state, long bytes, Exception error) {
        this.state = state;
        this.bytesTransferred = bytes;
        this.bytesTotal = bytes;
        this.error = error;
        main.post(this::tell);
    }

    private synchronized void tell() {
        if (listener == null || told) {
            return;
        }
        told = true;
        if (error != null) {
            listener.onError(id, error);
        } else {
            listener.onProgressChanged(id, bytesTransferred, bytesTotal);
        }
        listener.onStateChanged(id, state);
    }
}
