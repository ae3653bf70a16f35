/*
 * Uploads, lists, signs and downloads OSS objects through the static client OssAndroid.oss in
 * bucket OssAndroid.BUCKET. Each public method builds an object key from its arguments, calls the
 * SDK synchronously and reports either by its return value or by Handler messages: a message whose
 * what is 100 after a photo upload, or Bundles of progress and max for video transfers. Failures
 * are logged under TAG and never thrown; list and URL calls fall back to an empty result, and
 * transfers send no message. The key list from listObjectsInBucketBySetting is what getHouseList
 * reads.
 */
package com.milatra.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * OSS 上的照片、小视频与考勤照片。所有方法都会阻塞，只在子线程调用。
 * 存放位置：现场照片 任务号/户型名/名称.jpg，案例照片 案例id/户型名/名称.jpg，
 * 小视频 video/任务号/任务号.mp4，考勤照片 work/用户id/日期/上下班(0,1)/序号.jpg。
 */
public class GetAndUploadFile {
    private static final String TAG = "GetAndUploadFile";

    /**
     * 列出文件夹 folder（末尾没有 "/" 时补上）下的全部文件名，失败或没有时返回空列表
     */
    public ArrayList<String> listObjectsInBucketBySetting(String folder) {
        ArrayList<String> list = new ArrayList<>();
        ListObjectsRequest request = new ListObjectsRequest(OssAndroid.BUCKET);
        // The trailing slash keeps a prefix such as "T1" from also matching keys under "T10/".
        request.setPrefix(folder.endsWith("/") ? folder : folder + "/");
        try {
            ListObjectsResult result;
            // Each page resumes at the previous page's next marker until a result is no longer
            // truncated.
            do {
                result = OssAndroid.oss.listObjects(request);
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    list.add(summary.getKey());
                }
                request.setMarker(result.getNextMarker());
            } while (result.isTruncated());
        } catch (Exception e) {
            // Keys collected from earlier pages are still returned, so a failure partway gives a
            // partial list.
            Log.e(TAG, "list " + folder + ": " + e);
        }
        return list;
    }

    /**
     * 列出任务的小视频
     */
    public ArrayList<String> listVideoObjectsInBucketBySetting(String taskNo) {
        return listObjectsInBucketBySetting("video/" + taskNo + "/");
    }

    /**
     * 从 任务号/户型名/名称 形式的文件名中取出户型名，按首次出现的顺序，不重复
     */
    public ArrayList<String> getHouseList(ArrayList<String> keys) {
        ArrayList<String> houseList = new ArrayList<>();
        if (keys == null) {
            return houseList;
        }
        for (String key : keys) {
            String[] parts = key.split("/");
            // A key needs at least a folder, a house and a name part; for example T1/A/1.jpg,
            // T1/B/2.jpg and T1/A/3.jpg give [A, B].
            if (parts.length >= 3 && !houseList.contains(parts[1])) {
                houseList.add(parts[1]);
            }
        }
        return houseList;
    }

    /**
     * 图片的带签名地址（1 小时有效），失败时返回 ""
     */
    public String getImgUrl(String key) {
        try {
            // The link expires 60 * 60 = 3600 seconds after it is signed.
            return OssAndroid.oss.presignConstrainedObjectURL(OssAndroid.BUCKET, key, 60 * 60);
        } catch (Exception e) {
            Log.e(TAG, "url " + key + ": " + e);
            return "";
        }
    }

    /**
     * 上传一张照片，type 0 现场照片（folder 为任务号），type 1 案例照片（folder 为案例id）；成功后发送 100
     */
    public void resumableUpload(String path, int type, String folder, String title, String name, Handler handler) {
        String key = folder + "/" + title + "/" + name + ".jpg";
        if (upload(path, key, null)) {
            // Here handler must be non-null, unlike in resumableWorkUpload.
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * 上传考勤照片，ison 0 上班 1 下班；成功后发送 100（离开页面时 handler 为 null，不再通知）
     */
    public void resumableWorkUpload(String path, int ison, String userid, String day, String index, Handler handler) {
        String key = "work/" + userid + "/" + day + "/" + ison + "/" + index + ".jpg";
        if (upload(path, key, null) && handler != null) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * 上传小视频，进度放在 Bundle 的 long "progress"、"max" 中，两者相等表示上传完成
     */
    public void resumableUploadVideo(String file, String taskNo, final Handler handler) {
        OSSProgressCallback<ResumableUploadRequest> callback = new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                // The equal-sizes message is held back here and sent only after upload returns
                // true, with the file length as both values. A caller seeing equal values
                // therefore knows the transfer succeeded.
                if (currentSize < totalSize) {
                    sendProgress(handler, currentSize, totalSize);
                }
            }
        };
        if (upload(file, videoKey(taskNo), callback)) {
            long size = new File(file).length();
            sendProgress(handler, size, size);
        }
    }

    /**
     * 下载小视频到 file，进度放在 Bundle 的 int "progress"、"max" 中，两者相等表示下载完成
     */
    public void resumableDownloadVideo(String file, String taskNo, final Handler handler) {
        // The target's folders are created first so the download has somewhere to write the file.
        new File(file).getParentFile().mkdirs();
        ResumableDownloadRequest request = new ResumableDownloadRequest(OssAndroid.BUCKET, videoKey(taskNo), file);
        request.setProgressListener(new OSSProgressCallback<ResumableDownloadRequest>() {
            @Override
            public void onProgress(ResumableDownloadRequest request, long currentSize, long totalSize) {
                // This uses the same hold-back as the upload; the final message carries the
                // downloaded file's length.
                if (currentSize < totalSize) {
                    sendProgress(handler, (int) currentSize, (int) totalSize);
                }
            }
        });
        try {
            OssAndroid.oss.syncResumableDownload(request);
            int size = (int) new File(file).length();
            sendProgress(handler, size, size);
        } catch (Exception e) {
            Log.e(TAG, "download " + file + ": " + e);
        }
    }

    private String videoKey(String taskNo) {
        return "video/" + taskNo + "/" + taskNo + ".mp4";
    }

    /**
     * Every upload goes through this method. It returns false instead of throwing, so callers
     * notify only on success. A null callback means no progress reports.
     */
    private boolean upload(String path, String key, OSSProgressCallback<ResumableUploadRequest> callback) {
        ResumableUploadRequest request = new ResumableUploadRequest(OssAndroid.BUCKET, key, path);
        request.setProgressCallback(callback);
        try {
            OssAndroid.oss.resumableUpload(request);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "upload " + path + " to " + key + ": " + e);
            return false;
        }
    }

    /**
     * There are two overloads with the same keys. Video upload sends longs and download sends
     * ints, so the receiver must read with getLong or getInt to match.
     */
    private void sendProgress(Handler handler, long progress, long max) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putLong("progress", progress);
        data.putLong("max", max);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void sendProgress(Handler handler, int progress, int max) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("progress", progress);
        data.putInt("max", max);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
