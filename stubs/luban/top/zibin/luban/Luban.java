// Stand-in for top.zibin.luban.Luban (not served here). The served pictureselector bundles its own
// Luban (com.luck.picture.lib.compress.Luban), which does the compressing: this builder hands the
// file to it as a LocalMedia and reports the compressed file, or the original one when it was
// left as it is (smaller than ignoreBy KB, or refused by the filter).
package top.zibin.luban;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final com.luck.picture.lib.compress.Luban.Builder mBuilder;
        private File mFile;
        private OnCompressListener mListener;

        Builder(Context context) {
            mBuilder = com.luck.picture.lib.compress.Luban.with(context);
        }

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        public Builder ignoreBy(int size) {
            mBuilder.ignoreBy(size);
            return this;
        }

        /**
         * Takes pictureselector's CompressionPredicate, not the top.zibin.luban one the real Luban
         * takes.
         */
        public Builder filter(CompressionPredicate predicate) {
            mBuilder.filter(predicate);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            LocalMedia media = new LocalMedia();
            media.setPath(mFile.getAbsolutePath());
            media.setRealPath(mFile.getAbsolutePath());
            String ext = MimeTypeMap.getFileExtensionFromUrl(mFile.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            media.setMimeType(mime != null ? mime : "image/jpeg");
            mBuilder.loadMediaData(Collections.singletonList(media)).setCompressListener(
                    new com.luck.picture.lib.compress.OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (mListener != null) mListener.onStart();
                        }

                        @Override
                        public void onSuccess(List<LocalMedia> list) {
                            String path = media.isCompressed() ? media.getCompressPath() : null;
                            if (mListener != null) mListener.onSuccess(path != null ? new File(path) : mFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mListener != null) mListener.onError(e);
                        }
                    }).launch();
        }
    }
}
