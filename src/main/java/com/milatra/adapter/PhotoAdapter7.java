/*
 * Works exactly as PhotoAdapter, except that a tap hands the preview Intent to
 * PhotoActivity.previewPhoto7, which serves the eighth photo position.
 */
package com.milatra.adapter;

import android.content.Intent;

import com.milatra.activity.PhotoActivity;

import java.util.ArrayList;

/**
 * 现场拍照第 8 个位置的照片网格，预览经 PhotoActivity.previewPhoto7 打开。
 */
public class PhotoAdapter7 extends PhotoAdapter {

    public PhotoAdapter7(PhotoActivity activity, ArrayList<String> photoPaths) {
        super(activity, photoPaths);
    }

    @Override
    protected void preview(Intent intent) {
        activity.previewPhoto7(intent);
    }
}
