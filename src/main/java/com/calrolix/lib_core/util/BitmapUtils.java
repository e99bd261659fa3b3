/*
 * Downloads images from a URL into bytes or a Bitmap, substituting a bundled placeholder when the
 * download fails, and shrinks a Bitmap to a byte limit by stepping JPEG quality down.
 * getImageBitmap goes through getImageArr to downloadImage2, then decodes the result.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrolix.lib_core.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {

    public static Bitmap getImageBitmap(Context context, String url) {
        byte[] bytes = getImageArr(context, url);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Starts with lossless PNG, then tries JPEG at quality 100, 90 and so on down to 20 while the
     * output exceeds maxSize; if JPEG at 20 is still too big it is returned anyway, so the result
     * can exceed maxSize.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int times = 100;
        while (baos.toByteArray().length > maxSize) {  //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            if (times == 10) {
                return baos.toByteArray();
            }
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, times, baos);//以times%的质量压缩，把压缩后的数据存放到baos中
            times = times - 10;
        }
        return baos.toByteArray();
    }

    public static byte[] getImageArr(Context context, String url) {
        byte[] bytes = downloadImage2(context, url);
        return bytes;
    }

    /**
     * Any IOException, including a malformed URL or the 15-second read timeout, returns the
     * loading_default drawable encoded as PNG instead.
     */
    public static byte[] downloadImage2(Context context, String urlPath) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 10];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.flush();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtil.w("download image error, url: " + urlPath);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_default);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        }
    }

}
