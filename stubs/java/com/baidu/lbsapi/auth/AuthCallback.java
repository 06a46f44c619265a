// Stand-in for the Baidu LBS SDK's com.baidu.lbsapi.auth.AuthCallback: receives the key check's result.
package com.baidu.lbsapi.auth;

public interface AuthCallback<T> {

    void onResult(T result);
}
