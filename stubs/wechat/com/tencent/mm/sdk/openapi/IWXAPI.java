// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
