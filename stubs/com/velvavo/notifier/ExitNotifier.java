// Stand-in for the SDK's exit notifier.
package com.velvavo.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
