// Stand-in for the PhotoPicker library's PhotoPickerIntent: starts the picker (PhotoPickerActivity)
// with the number of photos that may be picked and whether GIFs are listed.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** 这个选择器没有拍照入口 */
    public void setShowCamera(boolean showCamera) {
    }

    public void setShowGif(boolean showGif) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
    }
}
