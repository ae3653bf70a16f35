/*
 * Shows photo thumbnails in a RecyclerView and opens a pager preview on tap. Each bound cell loads
 * its list entry with Glide, center-cropped, with a placeholder while loading and an error icon on
 * failure. A tap builds an Intent for PhotoPagerActivity that carries a copy of all paths and the
 * tapped index, then passes it to preview. Subclasses override preview to send the Intent to a
 * different PhotoActivity method.
 */
package com.milatra.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milatra.R;
import com.milatra.activity.PhotoActivity;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * 现场拍照第 1 个位置的照片网格：列表里的本地路径或网址用 Glide 显示成缩略图，点一张就从这张开始预览，
 * 经 PhotoActivity.previewPhoto 打开，预览的结果由 PhotoActivity 写回列表。
 * PhotoAdapter1..9 是第 2 到第 10 个位置，只换成 previewPhoto1..9。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    protected PhotoActivity activity;
    /**
     * The caller's list is kept, not copied, so the caller's changes show here after a notify.
     */
    private ArrayList<String> photoPaths;

    public PhotoAdapter(PhotoActivity activity, ArrayList<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        Glide.with(activity)
                .load(photoPaths.get(position))
                .centerCrop()
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(holder.ivPhoto);
        // The listener is set again on every bind, replacing the one left from the cell's previous
        // position.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoPagerActivity.class);
                // 给预览一份拷贝：PhotoActivity 收到结果时先清空本列表再加回
                intent.putExtra("photos", new ArrayList<>(photoPaths));
                // The position is read at click time rather than bind time, so the index stays
                // correct if items moved after binding. For example, tapping the third cell sends
                // 2.
                intent.putExtra("current_item", holder.getAdapterPosition());
                preview(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    /**
     * 用本位置的 previewPhoto 方法打开预览
     */
    protected void preview(Intent intent) {
        activity.previewPhoto(intent);
    }

    /**
     * Holds the ImageView so each bind reuses it without another lookup.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
        }
    }
}
