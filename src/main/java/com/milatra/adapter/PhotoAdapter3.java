/*
 * Works exactly as PhotoAdapter, except that a tap hands the preview Intent to
 * PhotoActivity.previewPhoto3, which serves the fourth photo position.
 */
package com.milatra.adapter;

import android.content.Intent;

import com.milatra.activity.PhotoActivity;

import java.util.ArrayList;

/**
 * 现场拍照第 4 个位置的照片网格，预览经 PhotoActivity.previewPhoto3 打开。
 */
public class PhotoAdapter3 extends PhotoAdapter {

    public PhotoAdapter3(PhotoActivity activity, ArrayList<String> photoPaths) {
        super(activity, photoPaths);
    }

    @Override
    protected void preview(Intent intent) {
        activity.previewPhoto3(intent);
    }
}
