package com.ralbevan.a;

/**
 * Hears the result of initSdk: code 0 is ready, anything else is a failure.
 */
@Api
public interface InitSdkCallback {

    void onResult(int statusCode, String msg);
}
