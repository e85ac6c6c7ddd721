/*
 * Declares the listener that DownloadModule forwards to for its tracked Aria DownloadTask: the
 * download path, the percent progress and failure.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import com.arialyy.aria.core.download.DownloadTask;

public class DownloadCallbacks {

    public interface DownloadListener {

       void onPath(DownloadTask task);

       void onProgress(DownloadTask task,int percent);

       void onFail(DownloadTask task);
    }

}
