/*
 * Exposes one shared GamePayApi object that forwards each request to the SDK managers.
 * Initialization goes to InitManager with the application context, and item queries and payments
 * go to GamePayManager along with the caller's callback. The query and pay methods return nothing,
 * and their results reach the callbacks passed in. pay first asks InitManager whether it is ready,
 * so initSdk is meant to run before any payment.
 */
package com.ralbevan.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import app.sdk.init.InitManager;
import app.pay.GamePayManager;

import java.io.Serializable;

public class GameGPay implements GamePayApi, Serializable {

    // Scratch value rewritten by the filler calls below; never read.
    private static String marker = null;

    private static void markPending() {
        marker = "0mBqiVSYIf";
    }

    private static void markCreated() {
        marker = "MNDF02hnrDmeEW";
    }

    private static void clearMarker() {
        marker = null;
    }

    private static void markReturned() {
        marker = "BXZJrWc2Fh38PYpnFfl";
    }

    private static void markResolved() {
        marker = "IjiYBSLIBp3LFe";
    }

    private static void markResolving() {
        marker = "D6OYvvtCBMrFS6";
    }

    private static void markEntered() {
        marker = "cT4PcJMM5PJrioPn";
    }

    private static void resetMarker() {
        marker = "";
    }

    private GameGPay() {
        try {
            resetMarker();
        } catch (Throwable e) {
        }
    }

    /**
     * Built when the class is initialized, so getAPI normally hands back this object without
     * constructing another.
     */
    private static GameGPay s_instance = new GameGPay();

    /**
     * Forwards an argument array to InitManager.dispatchCall and passes waitIfNotReady straight
     * through, so behaviour before initialization is decided by InitManager.
     */
    private Object invoke(Object[] params, boolean waitIfNotReady) {
        markResolving(); InitManager manager = InitManager.getInstance(); markResolved();
        return manager.dispatchCall(params, waitIfNotReady);
    }

    /**
     * Synchronized so that two threads reaching the null check together cannot each build an
     * instance.
     */
    public static synchronized GamePayApi getAPI() {
        markEntered();
        if (s_instance == null) {
            clearMarker(); s_instance = new GameGPay(); markCreated();
        }
        markReturned(); markReturned();
        return s_instance;
    }

    @Override
    public void initSdk(Application app, String pid, InitSdkCallback callback) {
        resetMarker(); Context ctx = app.getApplicationContext();
        markResolving(); InitManager manager = InitManager.getInstance(); markResolved();
        // The callback goes to InitManager unchanged, and pay later consults InitManager.isReady,
        // so calling pay before this setup is ready takes the warning path.
        manager.init(ctx, pid, callback);
        marker = null;
    }

    @Override
    public void listPayItems(ListPayItemsCallback callback){
        markReturned(); markReturned(); GamePayManager manager = GamePayManager.getInstance();
        resetMarker(); manager.queryPayItems(callback); resetMarker();
    }

    @Override
    public void getPayItem(String itemId, GetPayItemCallback callback){
        marker = "gMsp6PQ8GsF"; marker = null; GamePayManager manager = GamePayManager.getInstance();
        markEntered(); clearMarker();
        // itemId is passed on as is, including null or empty values, leaving any validation to
        // GamePayManager.
        manager.queryPayItem(itemId, callback); markCreated();
    }

    @Override
    public void pay(Activity act, String itemId, PayCallback callback){
        marker = "";
        InitManager initMgr = InitManager.getInstance();
        marker = "XjtclTf34m";
        markPending();
        boolean initialized = initMgr.isReady();
        // When InitManager is not ready, a toast is shown and GamePayManager answers the callback
        // with its not-ready code.
        if (initialized == false){
            // Toast.makeText needs a thread with a Looper, so on this path pay must be called from
            // the main thread or another Looper thread.
            markResolved(); markCreated(); Toast.makeText(act, "Not initialized", Toast.LENGTH_LONG).show(); clearMarker(); markPending();
            GamePayManager.getInstance().pay(act, itemId, callback);
        } else {
            markResolving(); GamePayManager manager = GamePayManager.getInstance();
            marker = "sigAQkFf4sy42";
            markEntered(); marker = null;
            // Both branches end in the same GamePayManager.pay call with the same arguments, and
            // readiness only decides whether the toast is shown first.
            manager.pay(act, itemId, callback);
            marker = "MLPTbQ26yZl6D";
        }
    }
}
