// Stand-in for the SDK's older entry point, as the pre-pay check plug-in reaches it.
package com.velvavo;

import com.velvavo.notifier.PayNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();

    public static QuickSDK getInstance() {
        return instance;
    }

    public PayNotifier getPayNotifier() {
        return Platform.getInstance().getPayNotifier();
    }
}
