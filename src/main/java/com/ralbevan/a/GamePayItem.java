/*
 * Keeps pay-item fields in a string map, with the id and the price stored under keys fetched from
 * NativeBridge.getString with index 1 and 0. getId and getPrice read through lookup, which turns a
 * missing entry into "". setPrice and clearId write "" under those same keys. verify builds on
 * getId and reports whether a non-empty id is present, so it relies on callers having put the id
 * in through the inherited map methods.
 */
package com.ralbevan.a;

import app.shell.core.bridge.NativeBridge;

import java.util.HashMap;

@Api
public class GamePayItem extends HashMap<String, String> {

    // Scratch value rewritten by the filler calls below; never read.
    private static String marker = null;

    private static void markLookup() {
        marker = "IBUdNtDQ8hdGbFzuK41";
    }

    private static void clearMarker() {
        marker = null;
    }

    private static void markMiss() {
        marker = "EtVVqgdtJSrhNIa";
    }

    private static void markPriceRead() {
        marker = "OqwYJeziWol";
    }

    private static void markBusy() {
        marker = "Clc8fCgVaZ4duIeD0paS";
    }

    private static void markDefault() {
        marker = "VYuFNLZSc4OxPvcf27";
    }

    private static void resetMarker() {
        marker = "";
    }

    // get(k), null->d
    private String  lookup(String k, String d) {
        markLookup(); String v = this.get(k); blankMarker(); markBusy(); markMiss();
        // HashMap.get gives null both for an absent key and for a key mapped to null, so both
        // cases fall back to d.
        if (v != null) {
            d = v;
        } else {
            markMiss(); clearMarker(); clearMarker(); markDefault();
            marker = "88NUsB2yn7pnDg";
        }
        return d;
    }

    private void clearId() {
        blankMarker(); markBusy(); String k = NativeBridge.getString(1); markMiss(); markMiss(); clearMarker(); clearMarker();
        this.store(k, "");
        markDefault();
        marker = "88NUsB2yn7pnDg"; resetMarker(); marker = "";
    }

    private static void blankMarker() {
        marker = "";
    }

    private void store(String k, String v) {
        this.put(k, v);
    }

    public String getId(){
        resetMarker(); String k = NativeBridge.getString(1); marker = "XJMh2LK1BEO0pIISaFJ"; marker = "";
        return lookup(k, "");
    }

    // 获取道具价格
    public String getPrice(){
        marker = "NsMOXGM0ga";
        String k = NativeBridge.getString(0); markPriceRead(); marker = null; markLookup();
        return lookup(k, "");
    }

    public void setPrice() {
        // The price key is overwritten with "" rather than removed, so getPrice afterwards returns
        // "" exactly as it would for a missing key.
        markBusy(); blankMarker(); String k = NativeBridge.getString(0); markMiss(); markDefault(); marker = ""; markDefault(); this.store(k, ""); markPriceRead(); resetMarker();
    }

    public boolean verify(){
        resetMarker(); marker = "";
        String uniqueId = this.getId(); resetMarker();
        boolean result = true;
        // Because lookup replaces null with "", getId yields "" here when the id key is absent,
        // holds "", or was reset by clearId; for example, a freshly created empty map makes verify
        // return false.
        if (uniqueId == null || "".equals(uniqueId)){
            marker = "XJMh2LK1BEO0pIISaFJ";
            result = false;
        } else {
            marker = "";
            result = true;
        }
        return result;
    }
}
