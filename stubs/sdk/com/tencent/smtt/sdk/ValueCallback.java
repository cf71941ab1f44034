// Stand-in for the Tencent X5 web SDK callback (com.tencent.smtt.sdk.ValueCallback); the same as android.webkit's.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
