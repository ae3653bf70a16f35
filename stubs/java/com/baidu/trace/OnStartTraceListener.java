// Stand-in for the Baidu trace SDK's OnStartTraceListener: the answer to LBSTraceClient.startTrace.
package com.baidu.trace;

public interface OnStartTraceListener {
    /** status 0 为开启成功 */
    void onTraceCallback(int status, String message);

    void onTracePushCallback(byte messageType, String message);
}
