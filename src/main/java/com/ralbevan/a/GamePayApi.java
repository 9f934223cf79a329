package com.ralbevan.a;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * The pay SDK's entry points. Every callback is called on the main thread.
 */
@Api
public interface GamePayApi {

    void initSdk(Application app, String pid, InitSdkCallback callback);

    void listPayItems(ListPayItemsCallback callback);

    void getPayItem(String itemId, GetPayItemCallback callback);

    void pay(Activity act, String itemId, PayCallback callback);

    /** The result of a pay request: code 0 is paid, anything else is not. */
    interface PayCallback {
        void onResult(int resultCode, String message);
    }

    /** A PayCallback that also hears when the payment begins and its transaction record. */
    interface PayCallbackEx extends PayCallback {
        void onPaymentBegan();

        void onPaymentTRX(String paymentResult);
    }

    /** Gets the item list, empty when the query failed. */
    interface ListPayItemsCallback {
        void onResult(List<GamePayItem> payItems);
    }

    /** Gets the item, null when the query failed. */
    interface GetPayItemCallback {
        void onResult(GamePayItem payItem);
    }
}
