/*
 * Downloads a URL to a file path and reports progress through a listener. One lazily created
 * FileDownloader owns a single OkHttpClient used for every call. download enqueues the request,
 * and a network failure goes straight to onFailure2. A response is copied to disk inside an RxJava
 * Observable that emits percentages, and its Observer passes them on as onProgress, then
 * onComplete2 or onFailure2. Callback threads depend on RxSchedulers.applySchedulers and, on the
 * failure path, on OkHttp's callback thread.
 */
package com.draleto.shihua.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private static FileDownloader instance;
    /**
     * Created once in the constructor and shared by every download.
     */
    private final OkHttpClient client;

    private FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * Creates the instance on first call, with no synchronization. Later calls return the same
     * object.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * onProgress may fire many times as the body arrives. The download then finishes with
     * onComplete2 once the file is fully written, or with onFailure2 when the request or the copy
     * fails.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete2();

        void onFailure2();
    }

    public void download(String url, String path, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        File f = new File(path);
                        FileOutputStream fos = null;
                        try {
                        byte[] buf = new byte[2048]; // 分块读取
                        int len = 0;
                        InputStream is = response.body().byteStream();
                        long downloadedLength = 0;
                        long totalLength = response.body().contentLength();
                        System.out.print(path);

                        // Any older file at path is removed first, so a failed copy leaves a
                        // partial new file and not the old one.
                        if (f.exists()) {
                            f.delete();
                        }

                        fos = new FileOutputStream(f);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            downloadedLength += len;
                            // Percent of bytes so far over the declared length, truncated: 2048 of
                            // 10000 bytes gives 20.48, emitted as 20. A value is emitted for every
                            // chunk, so the same percentage can repeat.
                            int progress = (int) ((float) downloadedLength / totalLength * 100);
                            e.onNext(progress);
                        }
                        fos.flush();
                        } finally {
                            // The nested finally closes the response even if closing the file
                            // throws. Any exception then skips onComplete and reaches onError.
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } finally {
                                response.close();
                            }
                        }
                        e.onComplete();
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer progress) {
                        publishProgress(progress);
                    }

                    public void publishProgress(Integer values) {
                        listener.onProgress(values);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures while reading or writing arrive here and are reported as
                        // onFailure2.
                        e.printStackTrace();
                        listener.onFailure2();
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete2();
                    }
                });
            }
        });
    }
}
