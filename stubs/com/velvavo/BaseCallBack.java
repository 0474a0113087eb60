// Stand-in for the SDK's generic callback.
package com.velvavo;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
