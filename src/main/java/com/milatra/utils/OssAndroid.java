/*
 * Builds the OSS client into the static field oss from the endpoint, bucket and key pair, with
 * 15-second connection and socket timeouts. main must run once with a Context before any
 * GetAndUploadFile call, since those calls read OssAndroid.oss directly; until then oss is null.
 */
package com.milatra.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import java.util.Collections;

/**
 * 创建 OSS 客户端，GetAndUploadFile 通过 OssAndroid.oss 使用它。
 * 地址、bucket 与密钥取自系统属性 milatra.oss.*（启动时读取一次）。
 */
public class OssAndroid {
    private static final String ENDPOINT = System.getProperty("milatra.oss.endpoint", "http://oss-storage.example");
    public static final String BUCKET = System.getProperty("milatra.oss.bucket", "milatra");
    private static final String ACCESS_KEY_ID = System.getProperty("milatra.oss.access.key.id", "milatra-access-key-id");
    private static final String ACCESS_KEY_SECRET = System.getProperty("milatra.oss.access.key.secret", "milatra-access-key-secret");

    /**
     * Each call to main replaces this client, and GetAndUploadFile uses whichever client was set
     * last.
     */
    public static OSS oss;

    public void main(Context context) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // 按 /bucket/key 访问，主机名不当作自定义域名
        conf.setPathStyleAccessEnable(true);
        // getHost drops the scheme and port, so the list holds only the bare host name of
        // ENDPOINT.
        conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(ENDPOINT).getHost()));
        oss = new OSSClient(context, ENDPOINT, credentialProvider, conf);
    }
}
