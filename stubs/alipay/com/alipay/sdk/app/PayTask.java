// Stand-in for the unserved Alipay SDK (com.alipay.sdk.app): only the members this app calls.
// Alipay is not available here: every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; here the payment is always cancelled (status 6001), so nothing is paid. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
