// Stand-in for the Baidu trace SDK's OnTrackListener: the answer to LBSTraceClient.queryHistoryTrack.
package com.baidu.trace;

public interface OnTrackListener {
    void onRequestFailedCallback(String message);

    void onQueryHistoryTrackCallback(String json);
}
