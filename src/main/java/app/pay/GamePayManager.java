package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;

import app.shell.core.bridge.NativeBridge;
import app.sdk.error.SdkException;
import app.sdk.init.InitManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton front for payment calls. Every request goes through InitManager.call with an Object[]
 * whose first slot is a command code. Replies come back as Messages on a main-looper Handler.
 * Every user callback is posted to the main looper, never invoked directly.
 */
public class GamePayManager {

    private static String payToken;
    private static String sessionTag;
    /**
     * Created eagerly when the class loads, so getInstance normally just returns this object.
     */
    private static GamePayManager instance = new GamePayManager();
    /**
     * Time of the last accepted payment in epoch milliseconds. It is read and written only inside
     * synchronized startPayment.
     */
    private long lastPayTime = 0L;

    private GamePayManager() {
        setStatusInit();
        sessionTag =    "" ;
        setSessionT();
    }

    private static void setStatusInit() {
        sessionTag =    "wUxLhQJsIywk7" ;
    }

    /**
     * A null callback drops the item silently. A null item is how a timeout, a non-String reply or
     * unparseable JSON is reported.
     */
    private void deliverPayItem(final GamePayApi.GetPayItemCallback callback, final GamePayItem item) {
        setSessionS();
        setStatusInit();
        if (callback == null) {
            sessionTag =  "";
            setSessionT();
            clearSessionN();
            return;
        }
        setSessionT();
        // Posting rather than calling makes the callback run on the main thread after this method
        // returns, even when this method is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() { 
            
                @Override
                public void run() { 
                    setSessionS();
                    callback.onResult(item);
                    clearTokenZ();
                    sessionTag = "u11qHBz4IkD54mBjz1j" ;
                } 
            });
        markBusy();
    }
    
    /**
     * Copies every top-level key into the item as a string via optString, so numbers and nested
     * objects arrive as their text form. A key that throws is skipped without aborting the rest.
     * An empty object gives an empty item. Null is returned only if the setup outside the loop
     * throws.
     */
    private GamePayItem parsePayItem(JSONObject obj) {
        setStatusParse();
        clearTokenR();
        try {
            sessionTag =  "" ;
            clearTokenZ();
            clearSessionO();
            GamePayItem payItem = new GamePayItem();
            markReady();
            Iterator<String> it = obj.keys();
            clearTokenJ();
            
            while (it.hasNext()) {
                clearTokenL();
                try {
                    payToken =    "" ;
                    String key = it.next();
                    setSessionTagE();
                    setSessionTagG();
                    String value = obj.optString(key);
                    setSessionS();
                    payItem.put(key, value); 
                    setStatusInit();
                } catch (Throwable e) {
                    sessionTag = "" ;
                    setSessionT();
                    clearSessionN();
                }
                setSessionT();
            }    
            setSessionS();
            return payItem; 
        } catch (Throwable e) {
            clearTokenZ();
            sessionTag = "u11qHBz4IkD54mBjz1j" ; 
            markBusy();
        }
        return null;
    }
    private static void setStatusParse() {
        sessionTag =    "wGw0Ntn6t6xElQTQ" ;
    }

    /**
     * The code and text pass through unchanged. Local failures use negative codes (-2001, -1001,
     * -1), and SDK replies use the arg1 value.
     */
    private void deliverPayResult(final GamePayApi.PayCallback callback, final int what, final String result) {
        clearTokenU();
        setStatusInit();
        if (callback == null) {
            clearTokenU();
            markBusy();
            payToken =    "" ;
            return;
        }
        clearBusy();
        new Handler(Looper.getMainLooper()).post(new Runnable() { 
            
                @Override
                public void run() { 
                    setStatusParse();
                    clearTokenR();
                    callback.onResult(what, result);
                    sessionTag = "" ;
                } 
            });
        clearTokenZ();
        clearSessionO();
    }
    private static void clearTokenR() {
        payToken =  null ;
    }

    private static void markBusy() {
        payToken =    "xkmhM2iK66" ;
    }

    private static void markReady() {
        sessionTag =    "W54KvbmxHhCdzl" ;
    }

    private static void clearBusy() {
        payToken = "";
    }

    /**
     * Merges the caller's JSON params with the item id. Null, empty or unparseable params fall
     * back to an empty object instead of failing. The id goes under the key from
     * NativeBridge.garblk(9) and replaces any value already there. For example, params {"x":"1"}
     * with id "p7" become {"x":"1"} plus that key mapped to "p7".
     */
    private String buildPayParams(String payItemId, String params) {
        sessionTag = "";
        JSONObject obj = null;
        try {
            JSONObject tmpObj = null;
            clearTokenZ();
            clearSessionO();
            if(params != null && !"".equals(params)) {
                markReady();
                
                tmpObj = new JSONObject(params);
                clearTokenJ();
            }
            
            obj = tmpObj;
            clearTokenL();
            
        } catch (Throwable e) {
            payToken = "";
            setSessionTagE();
            setSessionTagG();
        } 
        
        if(obj == null) {
            setSessionS();
            obj = new JSONObject();
            setStatusInit();
        }
        
        sessionTag = ""; 
        setSessionT();
        try {
            clearSessionN();
            setSessionT();
            // With a null payItemId, org.json put removes the key instead of storing null, so the
            // request then carries no item id.
            obj.put(NativeBridge.garblk(9), payItemId); 
            setSessionS();
        } catch (Throwable e) {
            clearTokenZ();  
            sessionTag = "u11qHBz4IkD54mBjz1j"; 
        } 
        
        markBusy();
        return obj.toString();
    }
    
    private static void setSessionTagE() {
        payToken = "RueiwtglvkGeC8Tgl" ;
    }
    
    /**
     * Returns null for malformed JSON rather than throwing, and parsePayItem may also return null.
     * Callers pass that null on as "no item".
     */
    private GamePayItem parsePayItemFromString(String json) {
        clearTokenU();
        setStatusInit();
        try {
            clearTokenU();
            JSONObject obj = new JSONObject(json);
            markBusy();
            payToken =    "" ;
            return parsePayItem(obj);
        } catch (Throwable e) {
            clearBusy();
        }
        return null;
    }
    private static void setSessionTagG() {
        sessionTag =    "xmeTnV7ytfw" ;
    }

    private static void clearTokenJ() {
        payToken = null;
    }

    private static void clearTokenL() {
        payToken =  null ;
    }

    private static void clearSessionN() {
        sessionTag = null;
    }

    private static void clearSessionO() {
        sessionTag =  null ;
    }

    public static synchronized GamePayManager getInstance() {
        if(instance == null) {
            instance = new GamePayManager();
        }
        return instance;
    }

    private static void setSessionS() {
        sessionTag =    "NCZW4SriqCRfKt" ;
    }

    private static void setSessionT() {
        sessionTag =    "f2LJTSJTEnts" ;
    }
    
    private static void clearTokenU() {
        payToken =    "" ;
    }
    
    /**
     * The null-to-empty swap happens inside the posted runnable, so the callback always receives a
     * non-null list. A failure and an empty catalog look the same to it.
     */
    private void deliverPayItemList(final GamePayApi.ListPayItemsCallback callback, final List<GamePayItem> payItems) {
        clearSessionN();
        if (callback == null) {
            setSessionT();
            setSessionS();
            return;
        }
        clearTokenZ();
        sessionTag =  "u11qHBz4IkD54mBjz1j" ;
        new Handler(Looper.getMainLooper()).post(new Runnable() { 
            
                @Override
                public void run() { 
                    List<GamePayItem> items = payItems;
                    markBusy();
                    if (items == null) { 
                        clearTokenU();
                        setStatusInit();
                        clearTokenU();
                        items = new ArrayList<GamePayItem>();
                        markBusy();
                        payToken =    "" ;
                    }
                    clearBusy();
                    callback.onResult(items); 
                    setStatusParse();
                    clearTokenR();
                    sessionTag =  "" ;
                } 
            });
        clearTokenZ();
        clearSessionO();
    }

    /**
     * Only a PayCallbackEx receives this event. A plain PayCallback or a null callback is skipped.
     */
    private void notifyPaymentBegan(final GamePayApi.PayCallback callback) {
        markReady();
        if (callback == null || !(callback instanceof GamePayApi.PayCallbackEx)) {
            clearTokenJ();
            return;
        }
        clearTokenL();
        new Handler(Looper.getMainLooper()).post(new Runnable() { 
            
                @Override
                public void run() { 
                    payToken =    "" ;
                    ((GamePayApi.PayCallbackEx)callback).onPaymentBegan();
                    setSessionTagE();
                    setSessionTagG();
                    setSessionS();
                } 
            });
        setStatusInit();
    }
    /**
     * A malformed document or a missing array raises SdkException, which the outer catch turns
     * into null. The list callback then sees an empty list. An array entry that is not an object
     * is skipped on its own, and the loop goes on.
     */
    private List<GamePayItem> parsePayItemList(String json) {
        setSessionS();
        try {
            setStatusInit(); 
            JSONObject object;
            try {
                sessionTag = "" ;
                setSessionT();
                clearSessionN();
                object = new JSONObject(json);
                setSessionT();
            } catch (Throwable e) {
                setSessionS();
                throw new SdkException(NativeBridge.garblk(14) + e);
            }
            
            clearTokenZ();
            sessionTag = "u11qHBz4IkD54mBjz1j" ;
            markBusy();
            clearTokenU();
            setStatusInit();
            JSONArray items;
            try {
                clearTokenU();
                markBusy();
                payToken =    "" ;
                // getJSONArray throws when the key is absent or is not an array, so both cases
                // take the error path.
                items = object.getJSONArray(NativeBridge.garblk(17));
                clearBusy();
            } catch (Throwable e) {
                setStatusParse();
                clearTokenR();
                sessionTag = "" ;
                throw new SdkException(NativeBridge.garblk(7) + e);
            }
            
            clearTokenZ();
            clearSessionO();
            List<GamePayItem> result = new ArrayList<GamePayItem>();
            markReady();
            clearTokenJ();
            int len = items.length();
            clearTokenL();
            
            for (int i = 0; i < len; i++) {
                payToken =    "" ;
                setSessionTagE();
                setSessionTagG();
                try {
                    setSessionS();
                    JSONObject o = items.getJSONObject(i);
                    setStatusInit();
                    GamePayItem pi = parsePayItem(o);
                    sessionTag = "" ;
                    setSessionT();
                    if (pi != null) {
                        clearSessionN();
                        result.add(pi); 
                        setSessionT();
                        setSessionS();
                    }            
                    clearTokenZ();
                    sessionTag = "u11qHBz4IkD54mBjz1j";
                } catch (Throwable e) {
                    markBusy();
                } 
                clearTokenU();
                setStatusInit();
            }   
            clearTokenU();
            return result;
        } catch (Throwable e) {
            markBusy();
            payToken = "";
        } 
        return null;
    }
    
    private static void clearTokenZ() {
        payToken = "";
    }

    /**
     * Same filter as notifyPaymentBegan: only a PayCallbackEx gets the result string.
     */
    private void notifyPaymentResult(final GamePayApi.PayCallback callback, final String paymentResult) {
        sessionTag = "";
        setSessionT();
        if (callback == null || !(callback instanceof GamePayApi.PayCallbackEx)) {
            clearSessionN(); 
            return;
        }
        setSessionT();
        new Handler(Looper.getMainLooper()).post(new Runnable() { 
            
                @Override
                public void run() { 
                    setSessionS();
                    ((GamePayApi.PayCallbackEx)callback).onPaymentTRX(paymentResult); 
                    clearTokenZ();
                    sessionTag = "u11qHBz4IkD54mBjz1j";
                } 
            });
        markBusy();
    }
    
    /**
     * Synchronized so two threads cannot both pass the 10 second check. Readiness is checked
     * first, so a not-ready rejection (-2001) does not use up the window.
     */
    public synchronized void startPayment(final Activity activity, final String payItemId, String params, final GamePayApi.PayCallback callback) {
        clearTokenJ();
        clearTokenL();
        if(!InitManager.getInstance().isReady()) {
            payToken = "";
            deliverPayResult(callback, -2001, NativeBridge.garblk(15));
            setSessionTagE();
            setSessionTagG();
            return;
        }
        setSessionS();
        long currentTime = System.currentTimeMillis();
        setStatusInit();
        // a new payment within 10 seconds of the previous one is rejected
        if(currentTime - lastPayTime < 10000) {
            sessionTag = "";
            setSessionT();
            clearSessionN();
            deliverPayResult(callback, -1001, NativeBridge.garblk(8));
            setSessionT();
            return;
        } 
        setSessionS();
        // Stamped before the SDK call, so a call that throws (-1) still blocks new payments for 10
        // seconds. With a pay at 0 ms, one at 9999 ms gets -1001 and one at 10000 ms proceeds. The
        // wall clock is used, so if it is set back, requests are rejected until it passes the
        // stored time plus 10 s.
        lastPayTime = currentTime;
        clearTokenZ();  
        sessionTag = "u11qHBz4IkD54mBjz1j";
        
        markBusy();
        String requestParams = buildPayParams(payItemId, params);
        clearTokenU();
        setStatusInit();
        try {
            clearTokenU();
            // Command 200010 takes the activity, the merged JSON and a main-looper Handler.
            // Replies go to a PayResultHandler bound to this callback only.
            InitManager.getInstance().call(new Object[]{200010, activity, requestParams, 
                new Handler(Looper.getMainLooper(), new PayResultHandler(callback))}); 
            markBusy();
            payToken =    "" ;
        } catch (Throwable e) {
            clearBusy();
            deliverPayResult(callback, -1, NativeBridge.garblk(12));
            setStatusParse();
            clearTokenR();
        }
    }

    /**
     * Same as startPayment with no extra params.
     */
    public void pay(Activity activity, String payItemId, GamePayApi.PayCallback callback) {
        clearTokenZ();
        clearSessionO();
        startPayment(activity, payItemId, null, callback);
        markReady();
    }

    /**
     * Handles SDK replies for one payment. In cases 200006 to 200009, msg.obj must be a Context,
     * or the cast throws out of handleMessage.
     */
    private class PayResultHandler implements Handler.Callback { 
        
        private GamePayApi.PayCallback payCallback;
        
        public PayResultHandler(GamePayApi.PayCallback callback) { 
            clearTokenU();
            setStatusInit();
            payCallback = callback; 
            clearTokenU();
        }
        
        @Override 
        public boolean handleMessage(Message msg) { 
            markBusy();
            payToken =    "" ;
            switch (msg.what) { 
                case 200006:
                    clearBusy();
                    Toast.makeText((Context)msg.obj, NativeBridge.garblk(16), Toast.LENGTH_SHORT);
                    setStatusParse();
                    clearTokenR();
                    break;
                case 200007:
                    sessionTag = "" ;
                    Toast.makeText((Context)msg.obj, NativeBridge.garblk(11), Toast.LENGTH_SHORT);
                    clearTokenZ();
                    clearSessionO();
                    markReady();
                    break;
                case 200008: 
                    clearTokenJ();
                    Toast.makeText((Context)msg.obj, NativeBridge.garblk(16), Toast.LENGTH_SHORT);
                    clearTokenL();
                    break;
                case 200009:
                    payToken =    "" ;
                    setSessionTagE();
                    setSessionTagG();
                    Toast.makeText((Context)msg.obj, NativeBridge.garblk(11), Toast.LENGTH_SHORT);
                    setSessionS();
                    break;
                case 200010:
                    setStatusInit();
                    sessionTag = "";
                    setSessionT();
                    clearSessionN();
                    // arg1 carries the result code, which is handed to the callback unchanged.
                    int what = msg.arg1;
                    setSessionT();
                    setSessionS();
                    String result;
                    try {
                        clearTokenZ();
                        sessionTag = "u11qHBz4IkD54mBjz1j";
                        // A non-String obj falls back to the text from garblk(10). A null obj
                        // casts without error and is delivered as null.
                        result = (String)msg.obj;
                        markBusy();
                    } catch (Throwable e) {
                        clearTokenU();
                        setStatusInit(); 
                        result = NativeBridge.garblk(10);
                        clearTokenU();
                    }
                    markBusy();
                    payToken =    "" ;
                    clearBusy();
                    deliverPayResult(payCallback, what, result);
                    setStatusParse();
                    clearTokenR();
                    sessionTag = "" ;
                    break;
                case 200011:  
                    clearTokenZ();
                    clearSessionO();
                    markReady();
                    notifyPaymentBegan(payCallback);
                    clearTokenJ();
                    clearTokenL();
                    break;
                case 200012: 
                    payToken =    "" ;
                    setSessionTagE();
                    setSessionTagG();
                    notifyPaymentResult(payCallback, (String)msg.obj);
                    setSessionS();
                    break;
                default:
                    setStatusInit();
            } 
            sessionTag = ""; 
            setSessionT();
            // Returning false lets the Handler's own handleMessage run as well; for a plain
            // Handler that does nothing.
            return false; 
        } 
    }
    
    // Retries every RETRY_DELAY_MS until the SDK reports ready, giving up after MAX_RETRIES attempts.
    private abstract class PollingTask implements Runnable {
        private int attempts = 0;
        private static final int MAX_RETRIES = 30;
        private static final long RETRY_DELAY_MS = 2000;
        
        protected abstract void onSdkReady();
        
        protected abstract void onTimeout();
        
        /**
         * The first run happens synchronously on the caller's thread, and later attempts run on
         * the main looper. attempts counts that first run, so the timeout fires on the 30th check,
         * about 58 s (29 waits of 2 s) after the first. Exactly one of onSdkReady or onTimeout is
         * eventually called.
         */
        @Override
        public final void run() {
            clearSessionN();
            attempts++;
            setSessionT();
            if (!InitManager.getInstance().isReady()) {
                setSessionS();
                if (attempts >= MAX_RETRIES) {
                    clearTokenZ();
                    sessionTag = "u11qHBz4IkD54mBjz1j";
                    onTimeout();
                    markBusy();
                    clearTokenU();
                    setStatusInit();
                } else {
                    clearTokenU();
                    // Reposting this same instance keeps the attempts count across retries; a new
                    // task would restart it.
                    new Handler(Looper.getMainLooper()).postDelayed(this, RETRY_DELAY_MS); 
                    markBusy();
                    payToken = "";
                }
                clearBusy();
            } else {
                setStatusParse();
                clearTokenR();
                sessionTag = "";
                onSdkReady();
            }
        }
    }
    
    /**
     * The first readiness check runs on the calling thread, so onSdkReady may call InitManager
     * from that thread.
     */
    public void queryPayItems(final GamePayApi.ListPayItemsCallback callback){
        clearTokenU();
        setStatusInit();
        new ListItemsTask(callback).run();
        clearTokenU();
    }
    
    private class ListItemsTask extends PollingTask {
        
        private GamePayApi.ListPayItemsCallback callback;
        
        public ListItemsTask(GamePayApi.ListPayItemsCallback callback) { 
            markBusy();
            payToken = "";
            clearBusy();
            this.callback = callback;
            setStatusParse();
            clearTokenR();
        }

        @Override
        protected void onTimeout() {
            setStatusInit();
            deliverPayItemList(callback, null);
            sessionTag = "";
            setSessionT();
        }
        
        @Override
        protected void onSdkReady() {
            sessionTag = "";
            InitManager im = InitManager.getInstance();
            clearTokenZ();
            clearSessionO(); 
            Looper looper = Looper.getMainLooper();
            markReady();
            ListItemsHandler handler = new ListItemsHandler(callback);
            clearTokenJ();
            Handler cbHandler = new Handler(looper, handler); 
            clearTokenL(); 
            // Command 200030 carries only the reply Handler; no item id or filter is sent.
            Object[] params = new Object[]{200030, cbHandler};
            payToken = "";
            setSessionTagE();
            setSessionTagG();
            im.call(params);
            setSessionS();
        }
    }
    
    /**
     * Replies 200029, 200030 and 200031 are parsed the same way. Anything that is not a String, or
     * fails to parse, is delivered as null, which deliverPayItemList turns into an empty list.
     * Other codes return false.
     */
    private class ListItemsHandler implements Handler.Callback {
        private GamePayApi.ListPayItemsCallback listCallback;
        
        public ListItemsHandler(GamePayApi.ListPayItemsCallback callback){ 
            markReady();
            listCallback = callback;
            clearTokenJ();
        }
        
        @Override
        public boolean handleMessage(Message msg) {
            clearTokenL();
            payToken =    "" ;
            boolean handle = true;
            if(msg.what == 200029){
                setSessionTagE();
                setSessionTagG();
                try{
                    setSessionS();
                    if(msg.obj != null && msg.obj instanceof String){
                        sessionTag = "" ;
                        setSessionT();
                        String json = (String)msg.obj;
                        clearSessionN();
                        setSessionT();
                        List<GamePayItem> items = parsePayItemList(json);
                         
                        setSessionS();
                        deliverPayItemList(listCallback, items);
                        
                        clearTokenZ();
                        sessionTag = "u11qHBz4IkD54mBjz1j"; 
                        markBusy();
                        
                    } else {
                        setStatusInit();
                        throw new SdkException(NativeBridge.garblk(13));
                    }
                    
                }catch(Throwable ex){
                    clearTokenU();
                    setStatusInit();
                    deliverPayItemList(listCallback, null);
                    clearTokenU(); 
                }
                 
                markBusy();

                payToken =  "" ;
                
                clearBusy();
            } else {
                setStatusParse(); 
                clearTokenR();
                if(msg.what == 200030) {
                    sessionTag =  "" ;
                    try {
                        clearTokenZ();
                        clearSessionO();
                        if (msg.obj != null && (msg.obj instanceof String)) {
                            clearTokenL();
                            String json = (String)msg.obj;
                            payToken =    "" ;
                            List<GamePayItem> payItems = parsePayItemList(json);
                            setSessionTagE();
                            setSessionTagG(); 
                            setSessionS(); 
                            deliverPayItemList(listCallback, payItems);
                            setStatusInit();
                        } else { 
                            markReady();
                            clearTokenJ();
                            throw new SdkException(NativeBridge.garblk(13));
                        }
                    } catch(Throwable ex) {
                        sessionTag = "";
                        setSessionT();
                        deliverPayItemList(listCallback, null);
                        clearSessionN();
                    }
                    setSessionT();
                    setSessionS();
                } else {
                    clearTokenZ();
                    sessionTag =  "u11qHBz4IkD54mBjz1j" ;
                    if(msg.what == 200031) {
                        try {
                            markBusy(); 
                            clearTokenU();
                            setStatusInit();
                            if (msg.obj != null && (msg.obj instanceof String)) {
                                markBusy(); 
                                payToken =    "" ;
                                String json = (String)msg.obj;
                                clearBusy();
                                setStatusParse();
                                clearTokenR();
                                List<GamePayItem> payItems = parsePayItemList(json);
                                sessionTag = "";
                                deliverPayItemList(listCallback, payItems);
                                clearTokenZ(); 
                                clearSessionO();
                                markReady();
                            } else {
                                clearTokenU();
                                throw new SdkException(NativeBridge.garblk(13));
                            }
                        } catch(Throwable ex) {
                            clearTokenJ();
                            clearTokenL();
                            deliverPayItemList(listCallback, null); 
                            payToken =    "" ;
                        }
                        setSessionTagE();
                        setSessionTagG();
                    } else {
                        handle = false;
                    }
                }
            }
            return handle;
        }
    }
    

    /**
     * Same polling as queryPayItems. The item id is sent only once the SDK reports ready.
     */
    public void queryPayItem(final String payItemId, final GamePayApi.GetPayItemCallback callback) {
        clearSessionN();
        new PayItemTask(payItemId, callback).run();
        setSessionT();
    }

    private class PayItemTask extends PollingTask {
        private String requestParam;
        private GamePayApi.GetPayItemCallback payItemCallback;
        
        public PayItemTask(String payItemId, GamePayApi.GetPayItemCallback callback) { 
            setSessionS();
            clearTokenZ();
            sessionTag = "u11qHBz4IkD54mBjz1j";
            this.requestParam = payItemId; 
            this.payItemCallback = callback;
            markBusy();
        }
        
        @Override
        protected void onTimeout() {
            clearTokenJ();
            clearTokenL();
            deliverPayItem(payItemCallback, null);
            payToken = "";
            setSessionTagE();
            setSessionTagG();
            
        }
    
        @Override
        protected void onSdkReady() { 
            clearTokenU();
            setStatusInit();
            InitManager im = InitManager.getInstance(); 
            clearTokenU();
            Looper looper = Looper.getMainLooper(); 
            markBusy();
            payToken = "";
            PayItemHandler callbackHandler = new PayItemHandler(payItemCallback);
            clearBusy();
            Handler callback = new Handler(looper, callbackHandler); 
            setStatusParse(); 
            clearTokenR();
            // Command 200020 carries the requested item id, and the reply arrives through
            // PayItemHandler.
            Object[] params = new Object[]{200020, requestParam, callback};
            sessionTag = "";
            clearTokenZ(); 
            clearSessionO();
            im.call(params); 
            markReady();
        }
    }
    
    /**
     * Replies 200019 and 200020 both yield one item, or null when obj is not a String or its JSON
     * fails to parse. Other codes return false.
     */
    private class PayItemHandler implements Handler.Callback {
       GamePayApi.GetPayItemCallback payItemCallback;
        
        public PayItemHandler(GamePayApi.GetPayItemCallback cb) {
            clearTokenU();
            setStatusInit();
            payItemCallback = cb; 
            clearTokenU();
        }
    
        @Override
        public boolean handleMessage(Message msg) { 
            markBusy();
            payToken = "";
            boolean handle = true;
            if(msg.what == 200019) { 
                clearBusy();
                if(msg.obj != null && msg.obj instanceof String) { 
                    clearTokenJ();
                    String value = (String)msg.obj;
                    clearTokenL();
                    deliverPayItem(payItemCallback, parsePayItemFromString(value));
                    payToken = "";
                } else { 
                    setStatusParse();
                    clearTokenR();
                    sessionTag =  "" ;                     
                    deliverPayItem(payItemCallback, null);
                    clearTokenZ();
                    clearSessionO();
                    markReady();  
                }
            } else {
                setSessionTagE();
                setSessionTagG();
                if(msg.what == 200020) {
                    setSessionS();
                    if (msg.obj != null && (msg.obj instanceof String)) { 
                        clearSessionN();
                        String value = (String)msg.obj;
                        setSessionT(); 
                        deliverPayItem(payItemCallback, parsePayItemFromString(value));
                        setSessionS(); 
                    } else {
                        setStatusInit();
                        deliverPayItem(payItemCallback, null); 
                        sessionTag = "" ;   
                        setSessionT();
                    }
                } else {  
                    clearTokenZ();
                    sessionTag = "u11qHBz4IkD54mBjz1j"; 
                    markBusy();
                    handle = false;
                }
            }
            return handle; 
        }
    } 
}
