// Stand-in for the SDK's login notifier.
package com.velvavo.notifier;

import com.velvavo.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);

    void onCancel();
}
