/*
 * Carries each result to the engine as a numeric key with JSON text.
 */
package com.ixdania.sdk;

/**
 * Implemented by the Unity side and handed in through UnityAdapter.SetUnityCallBack.
 */
public interface IUnityCallback {
    void Call(int handleKey, String jsonResult);
}
