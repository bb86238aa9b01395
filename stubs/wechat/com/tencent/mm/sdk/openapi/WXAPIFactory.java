// Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk): only the members this app calls. The user here
// says no to WeChat: sign-in is always refused and payment is always cancelled, so it ends unpaid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    /**
     * Answers every request as WeChat would when the user says no: the app's callback activity is started
     * with the answer, which handleIntent() hands to the app.
     */
    private static class WXApi implements IWXAPI {

        private static final String CALLBACK_PACKAGE = "com.zaltelix.categoryId_48.wxapi.";
        private static final String EXTRA_TYPE = "wxapi_stub_type";
        private static final String TYPE_AUTH = "auth";
        private static final String TYPE_PAY = "pay";

        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /** The first API level with WeChat Pay. */
        @Override
        public int getWXAppSupportAPI() {
            return 0x22000001;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String type;
            String activity;
            if (req instanceof SendAuth.Req) {
                type = TYPE_AUTH;
                activity = "WXEntryActivity";
            } else if (req instanceof PayReq) {
                type = TYPE_PAY;
                activity = "WXPayEntryActivity";
            } else {
                return false;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), CALLBACK_PACKAGE + activity));
            intent.putExtra(EXTRA_TYPE, type);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
            BaseResp resp;
            if (TYPE_AUTH.equals(type)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                auth.errStr = "用户拒绝授权";
                auth.code = null;
                resp = auth;
            } else if (TYPE_PAY.equals(type)) {
                resp = new BaseResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.errStr = "用户取消";
            } else {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
