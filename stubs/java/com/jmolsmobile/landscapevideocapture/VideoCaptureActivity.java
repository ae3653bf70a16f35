// Stand-in for the LandscapeVideoCapture library's VideoCaptureActivity (the camera): its 录制 button
// copies the video file named by the setting "milatra.capture.video" to a new file in the app's storage
// and returns RESULT_OK with the file's path; RESULT_ERROR when the setting is missing or the file cannot
// be read or copied; back gives RESULT_CANCELED.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class VideoCaptureActivity extends Activity {
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    public static final int RESULT_ERROR = 753245;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvConfig = new TextView(this);
        tvConfig.setText(String.valueOf(getIntent().getSerializableExtra(EXTRA_CAPTURE_CONFIGURATION)));
        root.addView(tvConfig);
        Button btnRecord = new Button(this);
        btnRecord.setText("录制");
        root.addView(btnRecord);
        setContentView(root);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
    }

    private void record() {
        String source = System.getProperty("milatra.capture.video");
        File out = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if (source == null) {
                throw new IOException("no video to capture");
            }
            Files.copy(new File(source).toPath(), out.toPath());
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, out.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_ERROR);
        }
        finish();
    }
}
