/*
 * Declares a themed Dialog subclass with no behaviour of its own; its only content is a callback
 * interface for three payment choices.
 */
package com.app.code.dialog;

import android.app.Dialog;
import android.content.Context;

public class SingleChoseDialog<T> extends Dialog{



    public SingleChoseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface PaymentChannelListener {

        void onWechatPay();

        void onAlipay();

        void onUnionPay();

    }

}
