// Stand-in for Luban (top.zibin.luban): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Compression events: a() before it starts, a(File) with the result, a(Throwable) on failure.
 * All run on the main thread.
 */
public interface OnCompressListener {
    void a();

    void a(File file);

    void a(Throwable e);
}
