// Stand-in for the SDK's account switch notifier.
package com.velvavo.notifier;

import com.velvavo.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);

    void onCancel();
}
