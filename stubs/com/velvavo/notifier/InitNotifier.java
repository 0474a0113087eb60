// Stand-in for the SDK's init notifier.
package com.velvavo.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
