// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
