// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat. */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
