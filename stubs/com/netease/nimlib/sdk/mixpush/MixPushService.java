// Stand-in for the NIM SDK's MixPushService: the push switches, kept in memory.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public class MixPushService {

    private boolean enabled = true;
    private boolean showNoDetail = false;

    /**
     * Only a field changes and success follows; the SDK's enable switches vendor push itself.
     */
    public InvocationFuture<Void> enable(boolean enable) {
        enabled = enable;
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
        this.showNoDetail = showNoDetail;
        return InvocationFuture.success(null);
    }

    public boolean isPushShowNoDetail() {
        return showNoDetail;
    }
}
