// Stand-in for Luban (top.zibin.luban): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Compression events: onStart() before it starts, onSuccess(File) with the result,
 * onError(Throwable) on failure.
 * All run on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
