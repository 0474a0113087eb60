// Stand-in for the SDK's logout notifier.
package com.velvavo.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
