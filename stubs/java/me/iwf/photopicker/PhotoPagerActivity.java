// Stand-in for the PhotoPicker library's preview screen: pages through "photos" (paths or URLs) from
// "current_item"; 删除 (absent when "flag" is 2) removes the shown photo. Finishing returns RESULT_OK
// with "SELECTED_PHOTOS" = the photos left.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    private ArrayList<String> photos;
    private ViewPager pager;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button btnDelete = new Button(this);
        btnDelete.setText("删除");
        btnDelete.setVisibility(getIntent().getIntExtra("flag", 0) == 2 ? View.GONE : View.VISIBLE);
        bar.addView(btnDelete);
        root.addView(bar);
        pager = new ViewPager(this);
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoPagerActivity.this);
                String photo = photos.get(position);
                if (photo.startsWith("http")) {
                    Glide.with(PhotoPagerActivity.this).load(photo).into(iv);
                } else {
                    iv.setImageBitmap(decode(photo));
                }
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateTitle();

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown photo is removed at once, with no confirmation and no undo. The
                // PhotoPicker library's preview asks for confirmation before deleting the last
                // photo and offers an undo after a delete.
                photos.remove(pager.getCurrentItem());
                adapter.notifyDataSetChanged();
                if (photos.isEmpty()) {
                    finish();
                } else {
                    updateTitle();
                }
            }
        });
    }

    private void updateTitle() {
        tvTitle.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    /** 按大约 1280 像素的边长缩小解码 */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        super.finish();
    }
}
