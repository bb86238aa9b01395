// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. WeChat is not
// installed here: sign-in is always refused and payment always ends unpaid.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
