// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Payment of a prepaid order through WeChat. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
