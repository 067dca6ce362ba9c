// Stand-in for the in-house SDK's in-app purchase service (com.yao.guang, not to be had). Billing
// answers unpaid: every purchase (c0) ends in the failure callback, on the main thread. Only a test
// (in this package) may set paidOrderIdForTest to have purchases succeed with that order id.
// Short names as the app calls them: b = purchase parameters (e = commodity id, f = count, g = extra),
// c = purchase result (b() = order id), c0 = buy.
package com.yao.guang.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import unnamed.PayError;

public class FunctionInnerBuy {
    public static final int ERROR_UNPAID = -1;
    static String paidOrderIdForTest;

    public static class b {
        String commodityId;
        int count;
        String extra;

        public b e(String commodityId) {
            this.commodityId = commodityId;
            return this;
        }

        public b f(int count) {
            this.count = count;
            return this;
        }

        public b g(String extra) {
            this.extra = extra;
            return this;
        }
    }

    public static class c {
        private final String orderId;

        c(String orderId) {
            this.orderId = orderId;
        }

        public String b() {
            return orderId;
        }
    }

    public interface OnPaid {
        void a(c result);
    }

    public interface OnPayFailed {
        void a(PayError error);
    }

    public void c0(Activity activity, int payMode, b params, OnPaid onPaid, OnPayFailed onFailed) {
        String paidOrderId = paidOrderIdForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paidOrderId != null) {
                onPaid.a(new c(paidOrderId));
            } else {
                onFailed.a(new PayError(ERROR_UNPAID, "billing is not available"));
            }
        });
    }
}
