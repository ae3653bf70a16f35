// Stand-in for the PhotoPicker library's picker screen: lists the image files on the device storage
// (newest first) as checkable rows, lets the user tick up to the photo count less "curr_num", and
// 完成 returns RESULT_OK with "SELECTED_PHOTOS" (the absolute paths).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists image files found by walking the external storage tree, newest first, as a plain
 * multiple-choice list of file paths. The PhotoPicker library instead reads images through
 * MediaStore and shows them as thumbnails in a grid.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    private final ArrayList<String> photos = new ArrayList<>();
    private ListView lv;
    private TextView tvTitle;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9) - getIntent().getIntExtra("curr_num", 0);
        findImages(Environment.getExternalStorageDirectory(), getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false));
        Collections.sort(photos, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button btnDone = new Button(this);
        btnDone.setText("完成");
        bar.addView(btnDone);
        root.addView(bar);
        lv = new ListView(this);
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        root.addView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateTitle();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lv.getCheckedItemCount() > max) {
                    lv.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + Math.max(max, 0) + "张照片", Toast.LENGTH_SHORT).show();
                }
                updateTitle();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                SparseBooleanArray checked = lv.getCheckedItemPositions();
                for (int i = 0; i < photos.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(photos.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                finish();
            }
        });
    }

    private void updateTitle() {
        tvTitle.setText("选择照片 " + lv.getCheckedItemCount() + "/" + Math.max(max, 0));
    }

    /** 递归找出目录下的 jpg/jpeg/png 图片（showGif 时也找 gif） */
    private void findImages(File dir, boolean showGif) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                findImages(f, showGif);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || (showGif && name.endsWith(".gif"))) {
                photos.add(f.getAbsolutePath());
            }
        }
    }
}
