/*
 * Makes downscaled JPEG copies of image files under yfyg/compress in external storage, for the
 * caller to upload and later remove with deleteCompressFile. getCompressList names each copy from
 * its source path and calls compress. That method decodes at a reduced sample size, scales the
 * long side down to at most 1280 pixels and writes at quality 80.
 */
package com.milatra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 上传前压缩图片
 */
public class ImageUtil {
    //长边最多 1280 像素
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 为每张图片生成缩小的 JPEG 副本，返回副本路径，与 list 一一对应。
     * 同一张图片总是得到同一个副本路径；无法解码的图片没有副本文件。
     */
    public static ArrayList<String> getCompressList(ArrayList<String> list) {
        ArrayList<String> compressList = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "yfyg/compress");
        dir.mkdirs();
        for (String path : list) {
            File out = new File(dir, Integer.toHexString(path.hashCode()) + ".jpg");
            // A failed copy is deleted, but its path is still added so the result stays aligned
            // index by index with list.
            if (!compress(path, out)) {
                out.delete();
            }
            compressList.add(out.getPath());
        }
        return compressList;
    }

    private static boolean compress(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read; an undecodable file leaves outWidth
        // and outHeight non-positive, which is caught just below.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while halving again would still leave the long side at least
        // 1280; for a 4000-pixel side it stops at 2, decoding about 2000 pixels.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        int bitmapSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (bitmapSide > MAX_SIDE) {
            // Both sides are scaled by 1280 over the long side with integer division, so 1500x1000
            // becomes 1280x853.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / bitmapSide,
                    bitmap.getHeight() * MAX_SIDE / bitmapSide, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * 删除列表中的文件
     */
    public static void deleteCompressFile(ArrayList<String> list) {
        for (String path : list) {
            new File(path).delete();
        }
    }
}
