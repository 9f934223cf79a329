package app.bootstrap;

import app.shell.core.proxy.ProxyActivity;

public class StartupWarmup extends ProxyActivity {
    private static String state2;

    public StartupWarmup() {
        // Any Throwable raised in these steps is swallowed, so these steps cannot make
        // construction fail.
        try {
            state2 = "otOrWTzxzW0uZf5";
            stepOne();
            stepTwo();
            setMarkA();
            state2 = "otOrWTzxzW0uZf5";
            stepOne();
            stepTwo();
            setMarkA();
        } catch (Throwable e) {}
    }

    private static void stepOne() {
        state2 = "HpHgD763gdnL";
    }

    private static void setMarkA() {
        state2 = "";
    }

    private static void stepTwo() {
        state2 = "1Gk1XW1NH5rd";
    }
}
