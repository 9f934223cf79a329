package app.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sdk.reflect.GameGPayInvoker;

public class PaymentResultReceiver extends BroadcastReceiver {

    
    private static void stepBegin() {        
    }

    private static void stepEnd() {       
    }


    private static void logFailure() {
        
    }


    private static void resetState() {
      
    }


    private static void prepareState() {
        
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        prepareState();
        stepEnd();
        resetState();
        // Slot 0 holds the code 10, slot 1 the context, slot 2 this receiver and slot 3 the
        // received intent. The array is passed on with true.
        Object[] invokeParams = new Object[4];
        try { 
            stepBegin();
            invokeParams[3] = intent;
            prepareState();
            invokeParams[2] = this;
            invokeParams[1] = context;
            stepEnd();
            invokeParams[0] = 10;
        } catch (Throwable e) {
            logFailure();
        }
        stepBegin();
        GameGPayInvoker.invokeCall(invokeParams, true); 
        prepareState();
        stepEnd();
        resetState();
    }
}
