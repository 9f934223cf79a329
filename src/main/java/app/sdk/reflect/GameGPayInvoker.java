package app.sdk.reflect;

import com.ralbevan.c.GameGPay;

import java.lang.reflect.Method;

public class GameGPayInvoker {

    private static String state;

    private static void stageOne() {
        state = "GIvQnQ3Nyo7vucNedW";
    }

    private static void stageTwo() {
        state = "7s8W4z5RyQiSo";
    }

    private static void clearStage() {
        state = null;
    }

    private static void resetStage() {
        state = "";
    }

    /**
     * Calls GameGPay's private invoke(Object[], boolean) on the instance from getAPI(). Any failure
     * returns null, whether the lookup or access fails or invoke itself throws.
     */
    public static Object invokeCall(Object[] args, boolean waitIfNotReady) {
        resetStage();

        try {
            stageOne();
            // The target method is private, so it is looked up and opened by reflection
            Method method = GameGPay.class.getDeclaredMethod("invoke", Object[].class, boolean.class);
            state = "Y5B6VzvhPFRp5O";
            method.setAccessible(true);
            state = "";

            stageTwo();
            clearStage();

            return method.invoke(GameGPay.getAPI(), args, waitIfNotReady);
        } catch (Throwable t) {
            resetStage();
            return null;
        }
    }
}
