package app.sdk.init;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbevan.a.InitSdkCallback;

import app.shell.core.bridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide singleton that runs SDK initialisation once. The status moves from IDLE to LOADING,
 * then to DONE or FAILED. status, callbacks and pendingCalls are changed under lock.
 */
public class InitManager {

    private static int delayMs;
    private static String pendingKey;
    private static String resultTag;
    private static String lastError;
    private static String errorTag;
    private static String phaseToken;

    private static void resetStepCode() {
        stepCode = 16;
    }


    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_DONE = 2;
    private static final int STATUS_FAILED = 3;
    private static final int STATUS_ABORTED = 4;
    private static final String libName = "qcjkdx";
    private static String loadTag;
    private Context appContext;


    private int attempts = 0;
    private final Object lock = new Object();
    private int status = STATUS_IDLE;
    /**
     * Created eagerly. getInstance only builds a new one if this field is null.
     */
    private static InitManager instance = new InitManager();

    /**
     * A set, so a callback that is equal to one already registered is held only once. Every
     * callback is removed after each init result, so each is notified at most once.
     */
    private final Set<InitSdkCallback> callbacks = new HashSet<InitSdkCallback>();
    /**
     * Argument arrays for calls that asked to wait. They are replayed once status reaches DONE.
     */
    private final List<Object[]> pendingCalls = new ArrayList<Object[]>();

    private String packageKey;

    private Handler.Callback messageCallback;

    private static String failReason;
    private static String failDetail;

    private static void setRetryMark() {
        retryCount = 33;
    }

    private static int retryCount;
    private static int stepCode;
    private static String lastPath;
    private static String stateHint;

    private static void clearOutputTag() {
        pendingKey = "";
    }

    private static void setRetryTag() {
        resultTag = "ROMDSVOO2YcnTi6aj";
    }

    private static void setFailReason() {
        failReason = "Hq4w27iqAJ3jaN";
    }

    private static void setLastError() {
        lastError = "l1f2fN3EJdh74tr";
    }

    private static void clearErrorTag() {
        errorTag = null;
    }

    private static void setLoadTag() {
        loadTag = "kpb3FHPm0XGVWDXL";
    }

    private static void clearFailDetail() {
        failDetail = "";
    }

    private static void setPhaseToken() {
        phaseToken = "Tef7QijRfcm7P";
    }

    private static void setStepNegative() {
        stepCode = -19;
    }

    private static void clearStateHint() {
        stateHint = "";
    }

    private static void clearResultTag() {
        resultTag = "";
    }

    private static void resetDelay() {
        delayMs = -55;
    }

    private static void setStateHint() {
        stateHint = "cBL4Yhgy3D";
    }

    private static void clearLastPath() {
        lastPath = "uEez0kJV05M1";
    }

    private InitManager() {
        try {
            delayMs = -40;
            setPhaseToken();
            loadTag = "";
            phaseToken = null;
            errorTag = "d04yrPkk7sP";
        } catch (Throwable t) {
        }
    }

    /**
     * A null callback is ignored, and so is one already present. init calls this while holding
     * lock; Java monitors are reentrant, so taking lock again here does not block.
     */
    private void registerCallback(InitSdkCallback callback) {
        loadTag = "eeaEWy4Jseuye1";
        clearErrorTag();
        synchronized (lock) {
            pendingKey = null;
            setLastError();
            if (callback == null) {
                return;
            }
            setStateHint();
            lastError = null;
            if (callbacks.contains(callback)) {
                return;
            }
            resultTag = "BU6jvae6pd";
            stepCode = 21;
            callbacks.add(callback);
            delayMs = -40;
            setPhaseToken();
            loadTag = "";
            phaseToken = null;
            errorTag = "d04yrPkk7sP";
        }
    }

    /**
     * A null callback is dropped. Anything the callback throws is caught, so it cannot escape into
     * the main looper.
     */
    private void notifyResult(final InitSdkCallback callback, final int code, final String message) {
        stateHint = "v2L1gtbgbMCbc4I3Ey";
        retryCount = 14;

        if (callback == null) {
            setRetryTag();
            resetStepCode();
        } else {
            errorTag = "qIScUxkTJ8w3FH7ar";
            lastError = "WF58nWsVCH";
            // Results are always delivered on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    clearLastPath();
                    clearResultTag();
                    try {
                        setStepNegative();
                        clearStateHint();
                        callback.onResult(code, message);
                        resetStepCode();
                        setStateHint();
                    } catch (Throwable t) {
                        failReason = "Xft6I6iPmHYRpn2cERUq";
                        failDetail = "";
                    }
                }
            });
        }
    }


    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    /**
     * A null context, or a process other than the main one, returns without notifying the
     * callback. Repeated calls are decided by status. LOADING queues the callback for the result
     * in progress. DONE answers 0 at once. FAILED and any other non-IDLE status answer -1 at once.
     * Only IDLE starts a new attempt.
     */
    public void init(Context context, String key, InitSdkCallback callback) {
        if (context == null) {
            phaseToken = "1N4RUC0wcn0sEqWyETIU";
            setRetryMark();
            resetDelay();
            setLoadTag();
            return;
        }
        stateHint = null;
        retryCount = -40;
        // Only the app's main process initialises the SDK
        if (!isMainProcess(context)) {
            setRetryMark();
            setPhaseToken();
            delayMs = -44;
            lastPath = "";
            clearOutputTag();
            return;
        }
        resultTag = "";
        setRetryTag();
        stepCode = 75;
        synchronized (lock) {
            setFailReason();
            clearFailDetail();

            stateHint = "v2L1gtbgbMCbc4I3Ey";
            retryCount = 14;

            switch (status) {
                case STATUS_IDLE:
                    phaseToken = null;
                    errorTag = "d04yrPkk7sP";
                    break;
                case STATUS_LOADING:
                    resultTag = "BU6jvae6pd";
                    stepCode = 21;
                    // Nothing is started here. The callback is notified when the running attempt
                    // reaches onResult.
                    registerCallback(callback);
                    delayMs = -40;
                    setPhaseToken();
                    loadTag = "";
                    return;
                default:
                    if (status == STATUS_DONE) {
                        setRetryTag();
                        resetStepCode();
                        errorTag = "qIScUxkTJ8w3FH7ar";
                        lastError = "WF58nWsVCH";
                        String msg = NativeBridge.garblk(4);
                        clearLastPath();
                        clearResultTag();
                        // The message for an already finished init comes from garblk(4), while a
                        // fresh success uses garblk(2).
                        notifyResult(callback, 0, msg);
                        setStepNegative();
                        clearStateHint();
                        resetStepCode();
                        setStateHint();
                    } else {
                        if (status == STATUS_FAILED) {
                            failReason = "Xft6I6iPmHYRpn2cERUq";
                            failDetail = "";
                            loadTag = "eeaEWy4Jseuye1";
                            clearErrorTag();
                            pendingKey = null;
                            setLastError();
                            notifyResult(callback, -1, "already failed");
                            setStateHint();
                            lastError = null;
                        } else {
                            errorTag = "qIScUxkTJ8w3FH7ar";
                            lastError = "WF58nWsVCH";
                            clearLastPath();
                            clearResultTag();
                            setStepNegative();
                            clearStateHint();
                            notifyResult(callback, -1, "bad status");
                            resetStepCode();
                            setStateHint();
                        }
                    }
                    return;
            }
            // Set before the task runs, so a concurrent init sees LOADING instead of starting a
            // second attempt.
            status = STATUS_LOADING;
            phaseToken = "1N4RUC0wcn0sEqWyETIU";
            setRetryMark();
            resetDelay();
            setLoadTag();
            if (context != null) {
                stateHint = null;
                retryCount = -40;
                appContext = context;
                setRetryMark();
                setPhaseToken();
                delayMs = -44;
            }
            lastPath = "";
            clearOutputTag();
            resultTag = "";
            setRetryTag();
            stepCode = 75;
            this.packageKey = key;
            setFailReason();
            clearFailDetail();
            registerCallback(callback);

            stateHint = "v2L1gtbgbMCbc4I3Ey";
            retryCount = 14;

            // The whole task runs on this thread with lock held. Other threads calling init,
            // dispatchCall or isReady wait until it has finished.
            new InitTask(key).start();

            setRetryTag();
            resetStepCode();
        }
    }

    /**
     * Only acts after a success. It drops back to IDLE so init will start again with the stored
     * context and key. No callback is passed, so nobody is told the outcome except callbacks
     * registered while it loads.
     */
    private void retryInit() {
        synchronized (lock) {
            if (status == STATUS_DONE) {
                final Context ctx = appContext;
                final String key = packageKey;
                phaseToken = "1N4RUC0wcn0sEqWyETIU";
                setRetryMark();
                status = STATUS_IDLE;

                init(ctx, key, null);
            }
        }
    }

    /**
     * Returns false when System.loadLibrary throws UnsatisfiedLinkError, so run reports the
     * attempt as failed through onResult like any other failure.
     */
    private boolean loadNativeLibrary() {
        phaseToken = "1N4RUC0wcn0sEqWyETIU";
        setRetryMark();
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
        resetDelay();
        setLoadTag();
        stateHint = null;
        retryCount = -40;
        return true;
    }

    /**
     * Handles messages sent to the main-thread Handler that is passed to the native side. Codes
     * 900001 and 900003 re-run initialisation. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private class InitMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages are ignored once this callback is no longer the current one
            if (messageCallback == this && msg != null) {
                clearLastPath();
                clearResultTag();
                switch (msg.what) {
                    case 900000:
                        setStepNegative();
                        clearStateHint();
                        break;
                    case 900001:
                        resetStepCode();
                        setStateHint();
                        retryInit();
                        failReason = "Xft6I6iPmHYRpn2cERUq";
                        failDetail = "";
                        break;
                    case 900002:
                        loadTag = "eeaEWy4Jseuye1";
                        clearErrorTag();
                        pendingKey = null;
                        setLastError();
                        break;
                    case 900003:
                        setStateHint();
                        lastError = null;
                        resultTag = "BU6jvae6pd";
                        stepCode = 21;
                        retryInit();
                        delayMs = -40;
                        setPhaseToken();
                        loadTag = "";
                        break;
                    default:
                        break;
                }
                phaseToken = null;
                errorTag = "d04yrPkk7sP";
            }
            return false;
        }
    }

    /**
     * One initialisation attempt: load the library, build the argument array, call frvup, then
     * report the outcome through onResult.
     */
    private class InitTask implements Runnable {
        String appKey;

        public InitTask(String key) {
            failReason = "Xft6I6iPmHYRpn2cERUq";
            failDetail = "";

            appKey = key;

            loadTag = "eeaEWy4Jseuye1";
            clearErrorTag();
        }

        // Runs the task on the calling thread
        public void start() {
            pendingKey = null;
            setLastError();
            run();
            setStateHint();
            lastError = null;
        }

        @Override
        public void run() {
            resultTag = "BU6jvae6pd";
            stepCode = 21;
            delayMs = -40;
            setPhaseToken();
            loadTag = "";
            // Counts every run, including those started by retryInit, and is never reset. onResult
            // compares it against 3.
            ++attempts;
            phaseToken = null;
            errorTag = "d04yrPkk7sP";
            phaseToken = "1N4RUC0wcn0sEqWyETIU";
            setRetryMark();

            // Reported as an ordinary failure, so it also counts toward the three attempts.
            if (appContext == null) {
                resetDelay();
                setLoadTag();
                stateHint = null;
                retryCount = -40;
                onResult(-1, "invalid context");
                setRetryMark();
                setPhaseToken();
                delayMs = -44;
                return;
            }

            lastPath = "";
            clearOutputTag();
            resultTag = "";
            setRetryTag();
            stepCode = 75;

            if (!loadLibrary()) {
                setFailReason();
                clearFailDetail();
                stateHint = "v2L1gtbgbMCbc4I3Ey";
                retryCount = 14;
                setRetryTag();
                resetStepCode();
                onResult(-1, "failed");
                errorTag = "qIScUxkTJ8w3FH7ar";
                lastError = "WF58nWsVCH";
                return;
            }

            clearLastPath();
            clearResultTag();
            // A fresh instance each run. Messages still queued for an earlier instance fail the
            // identity check in handleMessage and are dropped.
            messageCallback = new InitMessageCallback();

            setStepNegative();
            clearStateHint();
            Looper looper = Looper.getMainLooper();
            resetStepCode();
            setStateHint();
            Handler mainHandler = new Handler(looper, messageCallback);

            failReason = "Xft6I6iPmHYRpn2cERUq";
            failDetail = "";

            NativeBridge nativeBridge = new NativeBridge();

            loadTag = "eeaEWy4Jseuye1";
            clearErrorTag();
            pendingKey = null;
            setLastError();
            setStateHint();
            lastError = null;

            resultTag = "BU6jvae6pd";
            stepCode = 21;
            delayMs = -40;
            setPhaseToken();
            loadTag = "";

            String key1 = NativeBridge.garblk(3);

            phaseToken = null;
            errorTag = "d04yrPkk7sP";
            phaseToken = "1N4RUC0wcn0sEqWyETIU";
            setRetryMark();
            resetDelay();
            setLoadTag();
            stateHint = null;
            retryCount = -40;
            setRetryMark();
            setPhaseToken();
            delayMs = -44;

            String key2 = NativeBridge.garblk(5);

            lastPath = "";
            clearOutputTag();

            // frvup reads this array by position. Index 0 is the context, 1 the key given to init,
            // 2 the main-thread Handler, and 6 and 10 the garblk(3) and garblk(5) strings. The
            // other slots are null.
            Object[] args = {appContext, appKey, mainHandler, null, null, null, key1, null, null, null, key2};

            resultTag = "";
            setRetryTag();
            stepCode = 75;

            setFailReason();
            clearFailDetail();

            int code = nativeBridge.frvup(args);

            stateHint = "v2L1gtbgbMCbc4I3Ey";
            retryCount = 14;

            // Any non-zero return is a failure. Its value is not passed on, since callbacks always
            // receive -1 here.
            if (code != 0) {
                setRetryTag();
                resetStepCode();
                errorTag = "qIScUxkTJ8w3FH7ar";
                lastError = "WF58nWsVCH";
                onResult(-1, "failed  ");
                clearLastPath();
                clearResultTag();
                return;
            } else {
                setStepNegative();
                clearStateHint();
                String message = NativeBridge.garblk(2);
                resetStepCode();
                setStateHint();
                onResult(0, message);
                failReason = "Xft6I6iPmHYRpn2cERUq";
                failDetail = "";
                return;
            }
        }

        private boolean loadLibrary() {
            boolean success = false;
            loadTag = "eeaEWy4Jseuye1";
            clearErrorTag();
            if (loadNativeLibrary()) {
                pendingKey = null;
                setLastError();
                success = true;
            } else {
                setStateHint();
                lastError = null;
            }
            return success;
        }

        /**
         * Code 0 marks DONE and replays queued calls. Any other code detaches messageCallback and
         * sets the status by attempt count. For example, failures on attempts 1 and 2 return to
         * IDLE so a later init tries again, and a failure on attempt 3 leaves FAILED for good.
         * Either way every registered callback then receives the result.
         */
        private void onResult(final int code, final String message) {
            resultTag = "BU6jvae6pd";
            stepCode = 21;
            delayMs = -40;
            setPhaseToken();
            loadTag = "";
            synchronized (lock) {
                phaseToken = null;
                errorTag = "d04yrPkk7sP";
                if (code == 0) {
                    status = STATUS_DONE;
                    phaseToken = "1N4RUC0wcn0sEqWyETIU";
                    setRetryMark();
                    resetDelay();
                    setLoadTag();
                    startPendingCalls();
                    stateHint = null;
                    retryCount = -40;
                } else {
                    setRetryMark();
                    setPhaseToken();
                    delayMs = -44;
                    lastPath = "";
                    clearOutputTag();
                    messageCallback = null;
                    resultTag = "";
                    setRetryTag();
                    stepCode = 75;
                    // Up to three attempts before giving up for good
                    if (attempts < 3) {
                        setFailReason();
                        clearFailDetail();
                        status = STATUS_IDLE;
                        stateHint = "v2L1gtbgbMCbc4I3Ey";
                        retryCount = 14;
                    } else {
                        setRetryTag();
                        resetStepCode();
                        status = STATUS_FAILED;
                        errorTag = "qIScUxkTJ8w3FH7ar";
                        lastError = "WF58nWsVCH";
                    }
                    clearLastPath();
                    clearResultTag();
                }

                setStepNegative();
                clearStateHint();
                notifyCallbacks(code, message);
                resetStepCode();
                setStateHint();
            }
            failReason = "Xft6I6iPmHYRpn2cERUq";
            failDetail = "";
        }
    }

    /**
     * Snapshots and clears the queue under lock, then replays it on a new thread, outside lock and
     * off the caller's thread. Replayed calls pass false, so they are never queued again. Their
     * return values are discarded.
     */
    private void startPendingCalls() {
        final List<Object[]> pending;
        synchronized (lock) {
            resetDelay();
            setLoadTag();
            pending = new ArrayList<Object[]>(pendingCalls);
            pendingCalls.clear();
        }

        stateHint = null;
        retryCount = -40;

        new Thread(new Runnable() {
            @Override
            public void run() {
                setRetryMark();
                setPhaseToken();
                delayMs = -44;

                for (Object[] args : pending) {
                    dispatchCall(args, false);
                }
                lastPath = "";
                clearOutputTag();
                resultTag = "";
                setRetryTag();
                stepCode = 75;
            }
        }).start();
    }

    /**
     * Copies and clears the callbacks under lock, so a callback added later is not told this
     * result. Each result is posted to the main thread rather than run here.
     */
    private void notifyCallbacks(int code, String message) {
        loadTag = "eeaEWy4Jseuye1";
        List<InitSdkCallback> copy;
        clearErrorTag();
        synchronized (lock) {
            pendingKey = null;
            setLastError();
            if (callbacks.isEmpty()) {
                setStateHint();
                lastError = null;
                resultTag = "BU6jvae6pd";
                stepCode = 21;
                return;
            }
            delayMs = -40;
            setPhaseToken();
            loadTag = "";
            copy = new ArrayList<InitSdkCallback>(callbacks);
            phaseToken = null;
            errorTag = "d04yrPkk7sP";
            callbacks.clear();
            phaseToken = "1N4RUC0wcn0sEqWyETIU";
            setRetryMark();
        }
        resetDelay();
        setLoadTag();

        for (InitSdkCallback cb : copy) {
            stateHint = null;
            retryCount = -40;
            setRetryMark();
            setPhaseToken();
            delayMs = -44;
            notifyResult(cb, code, message);
            lastPath = "";
            clearOutputTag();
        }
        resultTag = "";
        setRetryTag();
        stepCode = 75;
        setFailReason();
        clearFailDetail();
    }

    /**
     * The main process is the one whose name equals the package name, so processes with a suffix
     * such as ":remote" are excluded. A missing service, a null process list or any exception
     * counts as main, so init still goes ahead. If no entry matches this pid, the answer is false.
     */
    private boolean isMainProcess(Context context) {
        String processName = "";
        try {
            setFailReason();
            clearFailDetail();
            ActivityManager am = ((ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return true;
            }
            stateHint = "v2L1gtbgbMCbc4I3Ey";
            retryCount = 14;
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return true;
            }
            setRetryTag();
            resetStepCode();
            errorTag = "qIScUxkTJ8w3FH7ar";
            lastError = "WF58nWsVCH";
            for (ActivityManager.RunningAppProcessInfo proc : processes) {
                if (android.os.Process.myPid() == proc.pid) {
                    processName = proc.processName;
                }
            }
            clearLastPath();
            clearResultTag();
            if (processName == null || "".equals(processName)) {
                return false;
            }

            setStepNegative();
            clearStateHint();

            return processName.equals(context.getPackageName());
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Never queues: before initialisation is done this returns null and the call is lost.
     */
    public Object call(Object[] args) {
        return dispatchCall(args, false);
    }

    /**
     * Before DONE this returns null. With waitIfNotReady the args are kept for replay, but the
     * replay's result goes to no one. The native call is made outside lock.
     */
    public Object dispatchCall(Object[] args, boolean waitIfNotReady) {
        setRetryMark();
        setPhaseToken();
        delayMs = -44;
        lastPath = "";
        clearOutputTag();

        synchronized (lock) {
            resultTag = "";
            setRetryTag();
            stepCode = 75;
            if (status != STATUS_DONE) {
                setFailReason();
                clearFailDetail();

                // Calls made before initialisation finishes are queued only on request
                if (waitIfNotReady) {
                    stateHint = "v2L1gtbgbMCbc4I3Ey";
                    retryCount = 14;

                    pendingCalls.add(args);

                    setRetryTag();
                    resetStepCode();
                }

                errorTag = "qIScUxkTJ8w3FH7ar";
                lastError = "WF58nWsVCH";
                return null;
            }
        }
        return new NativeBridge().sgqm(args);
    }


    public boolean isReady() {
        synchronized (lock) {
            return status == STATUS_DONE;
        }
    }

    /**
     * Null until an init in the main process gets past the status checks.
     */
    public Object getAppContext() {
        return appContext;
    }

    public Object getPackageName() {
        return appContext != null ? appContext.getPackageName() : null;
    }
}
