/*
 * Records, shows and uploads a short video for the task given as "taskNo". init uses the intent
 * extras to choose. A finished survey or an already checked task downloads the existing video, and
 * a new one launches VideoCaptureActivity and takes the output path from its result. The field
 * filename is shared by download, capture result, thumbnail, playback, upload and the cleanup in
 * onDestroy. Download and upload run on worker threads and report progress through handler1 and
 * handler. When the upload completes, RESULT_OK is set with the page type and the screen is
 * closed.
 */
package com.milatra.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.utils.GetAndUploadFile;
import com.milatra.utils.ImageUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.ProgressLineDialog;
import com.milatra.view.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class SmallVideoActivity extends BaseActivity {

    //导航栏标题
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    //标题
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tvBtnRight)
    TextView tvBtnRight;
    @Bind(R.id.ivRl)
    ImageView ivRl;

    /**
     * When true, the right button is hidden and taps on it do nothing.
     */
    private boolean doneSurvey;
    /**
     * Marks a task whose video already exists; in this mode the first button tap re-records
     * instead of uploading.
     */
    private boolean checked;
    private String taskNo;
    /**
     * Stays null until a download starts or a capture returns; while null there is no thumbnail
     * and playback does nothing.
     */
    private String filename = null;

    /**
     * Counts re-recordings in checked mode: at 0 a tap deletes and re-records, and once above 0 a
     * tap uploads.
     */
    private int flag = 0;
    /**
     * Set to 1 on the first completed upload message so that later messages are ignored and the
     * screen is not closed twice.
     */
    private int videoFlag = 0;
    private ProgressLineDialog progressLineDialog;
    /**
     * Returned unchanged to the caller in the result intent after the upload.
     */
    private String pagetype;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_small_video);
    }

    @Override
    protected void init() {
        doneSurvey = getIntent().getBooleanExtra("doneSurvey", false);
        checked = getIntent().getBooleanExtra("checked", false);
        taskNo = getIntent().getStringExtra("taskNo");
        pagetype = getIntent().getStringExtra("pagetype");
        topTitle.setText("小视频");
        // The outcomes are: done survey means download with the button hidden, checked means
        // download with the button kept, and otherwise the camera opens at once.
        if (doneSurvey) {
            tvBtnRight.setVisibility(View.GONE);
            getVideoUpload();
        } else {
            if (checked) {
                getVideoUpload();
            } else {
                startVideoCaptureActivity();
            }
        }
    }

    /**
     * 下载已上传的小视频
     */
    private void getVideoUpload() {
        UIHelper.showDialogForLoading(ActivityManager.getInstance().getActivity(), "正在下载", true);
        // The local path is derived from the task number; for example, taskNo "T1" gives <external
        // storage>/yfyg/movieT1.mp4, and that file is later deleted in onDestroy.
        filename = Environment.getExternalStorageDirectory() + "/yfyg/movie" + taskNo + ".mp4";
        // The download runs off the main thread, and handler1 posts its progress back to the
        // thread that built the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                getAndUploadFile.resumableDownloadVideo(filename, taskNo, handler1);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success takes the recorded file's path, while cancel or error close the screen; the
        // thumbnail is refreshed in every case.
        if (resultCode == RESULT_OK) {
            tvBtnRight.setText("上传");
            // The extra key is the capture library's output-filename key; the button switches to
            // "上传" for the new recording.
            filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
        } else if (resultCode == RESULT_CANCELED) {
            ActivityManager.getInstance().finishActivity();
        } else if (resultCode == VideoCaptureActivity.RESULT_ERROR) {
            Toast.makeText(getApplicationContext(), "录制失败", Toast.LENGTH_SHORT).show();
            ActivityManager.getInstance().finishActivity();
        }
        updateStatusAndThumbnail();
    }

    private void startVideoCaptureActivity() {
        CaptureConfiguration config = createCaptureConfiguration();
        Intent intent = new Intent(ActivityManager.getInstance().getActivity(),
                VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
        // Launches the capture screen for a result; the outcome arrives in onActivityResult.
        startActivityForResult(intent, 101);
    }

    private CaptureConfiguration createCaptureConfiguration() {
        // Recording uses 480p at low quality, with 12 and 300 passed as the duration and file-size
        // caps.
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
        PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.LOW;
        int fileDuration = 12;
        int filesize = 300;
        return new CaptureConfiguration(resolution, quality, fileDuration, filesize);
    }

    private Bitmap getThumbnail() {
        if (filename == null)
            return null;

        // The first frame of the file becomes the thumbnail, and it is null when the file cannot
        // be decoded.
        return ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

    private void updateStatusAndThumbnail() {
        Bitmap thumbnail = getThumbnail();
        if (thumbnail != null) {
            ivRl.setImageBitmap(thumbnail);
        } else {
            // Without a decodable frame, a fixed placeholder image is shown.
            ivRl.setImageResource(R.drawable.shipin1);
        }
    }

    @OnClick({R.id.iv, R.id.tvBtnRight, R.id.tvBackTitle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                playVideo();
                break;
            case R.id.tvBtnRight:
                // Example in checked mode: the first tap (flag 0) deletes the current file and
                // reopens the camera, and flag becomes 1, so the next tap uploads. Unchecked tasks
                // upload on the first tap.
                if (!doneSurvey) {
                    if (checked) {
                        if (flag > 0) {
                            progressLineDialog = new ProgressLineDialog(
                                    ActivityManager.getInstance().getActivity());
                            progressLineDialog.setTitle("上传中");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                                    getAndUploadFile.resumableUploadVideo(filename, taskNo, handler);
                                }
                            }).start();
                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(filename);
                            // The previous file is passed to deleteCompressFile before a new
                            // recording replaces filename.
                            ImageUtil.deleteCompressFile(list);
                            startVideoCaptureActivity();
                            // The flag is raised right away; the new path only arrives later in
                            // onActivityResult.
                            flag++;
                        }
                    } else {
                        progressLineDialog = new ProgressLineDialog(
                                ActivityManager.getInstance().getActivity());
                        progressLineDialog.setTitle("上传中");
                        // The upload runs off the main thread and reports progress through
                        // handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                                getAndUploadFile.resumableUploadVideo(filename, taskNo, handler);
                            }
                        }).start();
                    }


                }
                break;
            case R.id.tvBackTitle:
                ActivityManager.getInstance().finishActivity();
                break;
        }
    }

    /**
     * Download progress handler: it reacts only when progress equals max. Missing keys default
     * both to 0, so such a message also counts as complete.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int progress = data.getInt("progress", 0);
            int max = data.getInt("max", 0);
            if (progress == max) {
                UIHelper.hideDialogForLoading();
                // After the download the play image and the "重新录制" label are set, and the
                // thumbnail is taken from the downloaded file.
                iv.setImageResource(R.drawable.shipin1);
                tvBtnRight.setText("重新录制");
                updateStatusAndThumbnail();
            }
        }
    };

    /**
     * Upload progress handler: it drives the progress dialog and, on the first message where
     * progress equals max, shows the success toast, sets RESULT_OK and closes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (videoFlag < 1) {
                Bundle data = msg.getData();
                long progress = data.getLong("progress", 0);
                long max = data.getLong("max", 0);
                // The long values are cast to int because the dialog takes int.
                progressLineDialog.setMax((int) max);
                progressLineDialog.setProgress((int) progress);
                // For example, progress 500 of max 500 completes, while 499 of 500 only moves the
                // bar.
                if (progress == max) {
                    videoFlag++;
                    progressLineDialog.setCancel();

                    CustomToast.showToast("上传成功");
                    // The result intent only carries the page type back to the caller.
                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(),
                            SurveyDetailActivity.class);
                    intent.putExtra("pagetype", pagetype);
                    setResult(RESULT_OK, intent);
                    ActivityManager.getInstance().finishActivity();
                }
            }
        }
    };

    /* 播放视频 */
    public void playVideo() {
        // Nothing happens until a file path exists.
        if (filename != null) {
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            // 以 content:// 地址交给播放器，并许其读取
            videoIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filename)), "video/*");
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no installed app can play the video, a toast is shown instead of a crash.
            try {
                startActivity(videoIntent);
            } catch (ActivityNotFoundException e) {
                CustomToast.showToast("没有可以播放视频的应用");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The local video, whether downloaded or recorded, is passed for deletion whenever the
        // screen is destroyed, including after an upload.
        if (filename != null && filename.length() > 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(filename);
            ImageUtil.deleteCompressFile(list);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityManager.getInstance().finishActivity();
    }
}
