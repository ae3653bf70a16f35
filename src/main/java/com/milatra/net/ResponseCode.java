/*
 * Integer status codes: zero for success, negative values for network, no-connection and parse
 * failures.
 */
package com.milatra.net;

public class ResponseCode {
    public static final int SUCCESS = 0; //成功
    public static final int ERROR_NETWORK = -1; //网络或其他错误
    public static final int ERROR_NETWORK_NOT_AVAILABLE = -2; //网络未连接
    public static final int ERROR_PARSE = -3; //解析错误
}
