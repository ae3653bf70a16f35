/*
 * Works exactly as PhotoAdapter, except that a tap hands the preview Intent to
 * PhotoActivity.previewPhoto4, which serves the fifth photo position.
 */
package com.milatra.adapter;

import android.content.Intent;

import com.milatra.activity.PhotoActivity;

import java.util.ArrayList;

/**
 * 现场拍照第 5 个位置的照片网格，预览经 PhotoActivity.previewPhoto4 打开。
 */
public class PhotoAdapter4 extends PhotoAdapter {

    public PhotoAdapter4(PhotoActivity activity, ArrayList<String> photoPaths) {
        super(activity, photoPaths);
    }

    @Override
    protected void preview(Intent intent) {
        activity.previewPhoto4(intent);
    }
}
