// Stand-in for the LandscapeVideoCapture library's CaptureConfiguration: resolution, quality, the
// longest recording (seconds) and the largest file (MB); travels in the intent to VideoCaptureActivity.
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {
    private final PredefinedCaptureConfigurations.CaptureResolution resolution;
    private final PredefinedCaptureConfigurations.CaptureQuality quality;
    private final int maxDuration;
    private final int maxFileSize;

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality, int maxDuration, int maxFileSize) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDuration = maxDuration;
        this.maxFileSize = maxFileSize;
    }

    /** 录制界面上显示的说明 */
    @Override
    public String toString() {
        return resolution + " " + quality + "，最长" + maxDuration + "秒，最大" + maxFileSize + "MB";
    }
}
