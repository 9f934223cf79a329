/*
 * Stand-in for the app shell's native bridge to the billing SDK (the qcjkdx library), which is
 * outside code that can't be had. It keeps its own small item table and answers in-process:
 * init with an app key is ready at once, item and list queries come from the table, and a pay
 * request is answered unpaid. Only a test may set paid. garblk and getString answer opaque
 * tokens of its own, made from the index; its replies use the same tokens.
 */
package app.shell.core.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeBridge {

    /** The answer to every pay request; false (unpaid) unless a test sets it. */
    public static volatile boolean paid = false;

    /** Result code of an unpaid request, and of a request for an item not in the table. */
    static final int UNPAID = 1;
    static final int NO_ITEM = 2;

    /** Item id and price in fen. */
    private static final String[][] ITEMS = {
        {"5A688A43", "1000"}, {"2745D5FB", "1000"}, {"903EB6F0", "1000"}, {"679E4550", "1000"},
        {"2194E5FF", "1000"}, {"DB2087ED", "1000"}, {"8F6BFDA2", "1000"}, {"C2A8469E", "200"},
    };

    public static String garblk(int index) {
        return "g" + index;
    }

    public static String getString(int index) {
        return "s" + index;
    }

    /** Init: answers 0 (ready) when given a context and an app key, -1 otherwise. */
    public int frvup(Object[] args) {
        return args[0] instanceof Context && args[1] != null && !"".equals(args[1]) ? 0 : -1;
    }

    /** Runs one command; args[0] is its code. */
    public Object sgqm(Object[] args) {
        int command = (Integer) args[0];
        try {
            switch (command) {
                case 10:
                    Log.i("NativeBridge", "broadcast " + ((Intent) args[3]).getAction());
                    return 0;
                case 200010:
                    String id = new JSONObject((String) args[2]).optString(garblk(9));
                    int code = find(id) < 0 ? NO_ITEM : paid ? 0 : UNPAID;
                    reply((Handler) args[3], command, code, garblk(20 + code));
                    return 0;
                case 200020:
                    int i = find((String) args[1]);
                    reply((Handler) args[2], command, 0, i < 0 ? null : item(i).toString());
                    return 0;
                case 200030:
                    JSONArray list = new JSONArray();
                    for (int k = 0; k < ITEMS.length; k++) {
                        list.put(item(k));
                    }
                    reply((Handler) args[1], command, 0, new JSONObject().put(garblk(17), list).toString());
                    return 0;
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static int find(String id) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject item(int i) throws Exception {
        return new JSONObject().put(getString(1), ITEMS[i][0]).put(getString(0), ITEMS[i][1]);
    }

    private static void reply(Handler handler, int what, int code, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, code, 0, obj));
    }
}
