/*
 * Wraps one shared AsyncHttpClient. get and post prefix a relative path with the base URL and send
 * the request only when the device reports a network connection; otherwise they show a toast.
 * handleThrowable turns a failure into a user-facing toast by printing the throwable's stack trace
 * to a string and searching it for known exception class names.
 */
package com.milatra.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.view.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class HttpUtil {
    /**
     * Read once at class load from the milatra.base.url system property, falling back to the
     * built-in default.
     */
    private static final String BASE_URL = System.getProperty("milatra.base.url", "http://www.service-host.example");
    /**
     * One client shared by every request made through these methods.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (NetUtils.isNetworkConnected(SysUtil.getContext())) {
            client.get(getAbsoluteUrl(url), params, responseHandler);
        } else {
            CustomToast.showToast("网络未连接");
        }
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (NetUtils.isNetworkConnected(SysUtil.getContext())) {
            client.post(getAbsoluteUrl(url), params, responseHandler);
        } else {
            CustomToast.showToast("网络未连接");
        }
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation, so the relative path must carry any needed slash.
        return BASE_URL + relativeUrl;
    }

    /**
     * 响应异常统一处理
     *
     * @param throwable
     */
    public static void handleThrowable(Throwable throwable) {
        String exceptionInfo;
        try {
            // The match runs over the full printed trace, including Caused by lines, so a wrapped
            // cause also counts, and the first branch that matches wins. For example, a trace
            // naming java.net.SocketTimeoutException skips the first three checks and shows the
            // time_out string.
            exceptionInfo = analysisException(throwable);
            if (exceptionInfo.indexOf("UnknownHostException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.time_out));
            } else if (exceptionInfo.indexOf("NoDataException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.no_data));
            } else if (exceptionInfo.indexOf("SocketException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.time_out));
            } else if (exceptionInfo.indexOf("SocketTimeoutException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.time_out));
            } else if (exceptionInfo.indexOf("ConnectTimeoutException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.time_out));
            } else if (exceptionInfo.indexOf("HttpResponseException") != -1) {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.http_response));
            } else {
                CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.error));
            }

        } catch (IOException e) {
            // This IOException can only come from analysisException closing its buffer stream; it
            // falls back to the generic error text.
            e.printStackTrace();
            CustomToast.showToast(ActivityManager.getInstance().getActivity().getResources().getString(R.string.error));
        }
    }

    //解析异常信息
    private static String analysisException(Throwable t) throws IOException {
        String s;
        if (t == null) {
            s = null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // Writing into an in-memory buffer captures the same text printStackTrace would
                // send to the error stream.
                t.printStackTrace(new PrintStream(baos));
            } finally {
                baos.close();
            }
            s = baos.toString();
        }

        return s;
    }


}
