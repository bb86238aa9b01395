// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
