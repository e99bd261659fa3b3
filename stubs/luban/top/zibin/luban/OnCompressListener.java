// Stand-in for top.zibin.luban.OnCompressListener (not served here): hears when compressing
// starts, and its resulting file or error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
