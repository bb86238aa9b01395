// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. WeChat is not
// installed here: sign-in is always refused and payment always ends unpaid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
