// Stand-in for the Baidu trace SDK's Trace: which track (service id, entity name) a client records.
package com.baidu.trace;

import android.content.Context;

public class Trace {
    final long serviceId;
    final String entityName;

    /** traceType：轨迹服务类型，这里总是采集并上传 */
    public Trace(Context context, long serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
