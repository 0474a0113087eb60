// Stand-in for the SDK's pay notifier.
package com.velvavo.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderNo, String cpOrderNo, String extrasParams);

    void onFailed(String sdkOrderNo, String cpOrderNo, String extrasParams);

    void onCancel(String cpOrderNo);
}
