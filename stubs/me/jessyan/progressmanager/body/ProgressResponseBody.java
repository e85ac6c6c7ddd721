// Stand-in for ProgressManager's ProgressResponseBody (me.jessyan.progressmanager.body): counts the bytes
// read from a response and reports them to the listeners of its URL.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private static final int REFRESH_MS = 150;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final ResponseBody mDelegate;
    private final List<ProgressListener> mListeners;
    private final ProgressInfo mProgressInfo = new ProgressInfo(System.currentTimeMillis());
    private BufferedSource mSource;

    public ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
        this.mDelegate = delegate;
        this.mListeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mDelegate.source()) {
                private long total;
                private long lastRefresh = SystemClock.elapsedRealtime();
                private long sinceRefresh;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        for (ProgressListener l : mListeners) {
                            sHandler.post(() -> l.onError(mProgressInfo.getId(), e));
                        }
                        throw e;
                    }
                    boolean finished = read == -1;
                    if (!finished) {
                        total += read;
                        sinceRefresh += read;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (finished || now - lastRefresh >= REFRESH_MS) {
                        mProgressInfo.update(total, contentLength(), sinceRefresh, now - lastRefresh, finished);
                        lastRefresh = now;
                        sinceRefresh = 0;
                        for (ProgressListener l : mListeners) {
                            sHandler.post(() -> l.onProgress(mProgressInfo));
                        }
                    }
                    return read;
                }
            });
        }
        return mSource;
    }
}
