/*
 * Works exactly as PhotoAdapter, except that a tap hands the preview Intent to
 * PhotoActivity.previewPhoto2, which serves the third photo position.
 */
package com.milatra.adapter;

import android.content.Intent;

import com.milatra.activity.PhotoActivity;

import java.util.ArrayList;

/**
 * 现场拍照第 3 个位置的照片网格，预览经 PhotoActivity.previewPhoto2 打开。
 */
public class PhotoAdapter2 extends PhotoAdapter {

    public PhotoAdapter2(PhotoActivity activity, ArrayList<String> photoPaths) {
        super(activity, photoPaths);
    }

    @Override
    protected void preview(Intent intent) {
        activity.previewPhoto2(intent);
    }
}
