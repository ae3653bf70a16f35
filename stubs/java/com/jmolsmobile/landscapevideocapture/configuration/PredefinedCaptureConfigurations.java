// Stand-in for the LandscapeVideoCapture library's PredefinedCaptureConfigurations: the capture
// resolutions and qualities the app picks from.
package com.jmolsmobile.landscapevideocapture.configuration;

public class PredefinedCaptureConfigurations {
    public enum CaptureResolution {
        RES_480P
    }

    public enum CaptureQuality {
        LOW
    }
}
