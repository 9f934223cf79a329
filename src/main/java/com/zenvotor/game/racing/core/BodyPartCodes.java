/*
 * Packs body and fixture identity into one int: a category held in a single bit from 65536 upward
 * and an index in the low 16 bits. For example 131075 is category 131072 with index 3. partCode
 * and zoneCode turn sprite and bone names into full codes, and categoryOf or highBits recover the
 * category part by clearing the low 16 bits.
 */
package com.zenvotor.game.racing.core;

public final class BodyPartCodes {
    /**
     * Each category value is one power of two from 2^16 to 2^23, so no category shares a bit with
     * the 16-bit index part.
     */
    private static int bridgeTag = 524288;
    private static int carBase = 65536;

    private static int partBase = 4194304;
    private static int groundTag = 262144;
    private static int _password1 = 8388608;
    private static int blockTag = 1048576;
    private static int _password_5 = 2097152;
    private static int zoneBase = 131072;
    /**
     * Zone codes are zoneBase plus indices 1 through 8.
     */
    private static int zoneHead = 131073;
    private static int zoneArmLeft = 131074;
    private static int zoneArmRight = 131075;
    private static int zoneFootLeft = 131076;
    private static int zoneFootRight = 131077;
    private static int zoneLegLeft = 131078;
    private static int zoneLegRight = 131079;
    private static int zoneTrunk = 131080;

    /**
     * Category 65536, the value of carBase, with indices 1 to 4.
     */
    private static int carChassis = 65537;
    private static int carBackWheel = 65538;
    private static int carFrontWheel = 65539;
    private static int _bottomcode4 = 65540;

    /**
     * Part codes are partBase plus 1 through 6; partUpperArm holds index 3 though it is declared
     * last.
     */
    private static int partHead = 4194305;
    private static int partTorso = 4194306;
    private static int partHand = 4194308;
    private static int partLeg = 4194309;
    private static int partFoot = 4194310;
    private static int partUpperArm = 4194307;

    /**
     * 16-bit masks: allBits is -1, every bit set, and the others are single bits from 1 to 32.
     */
    private static short allBits = -1;
    private static short bit8 = 8;
    private static short bit1 = 1;
    private static short bit32 = 32;
    private static short bit4 = 4;
    private static short bit16 = 16;
    private static short bit2 = 2;

    private static int lowBits(int value) {
        return 0xffff & value;
    }

    /**
     * Null gives 0; any other object must be an Integer or the cast throws. 4194306 gives 4194304.
     */
    public static int categoryOf(Object obj) {
        return obj == null ? 0 : ~0xffff & ((Integer) obj).intValue();
    }

    /**
     * Exact names are tested before substrings, and substrings in a fixed order, so a name
     * containing both "shou" and "tui" gets 4194308. Null or unmatched names give 0.
     */
    static int partCode(String name) {
        if (name != null) {
            if (name.equals("bob_tou") || name.equals("tou_rose")) return 4194305;
            if (name.equals("bob_qugan") || name.equals("qugan_rose")) return 4194306;
            if (name.contains("gebo")) return 4194307;
            if (name.contains("shou")) return 4194308;
            if (name.contains("tui")) return 4194309;
            if (name.contains("jiao")) return 4194310;
        }
        return 0;
    }

    private static int highBits(int value) {
        return ~0xffff & value;
    }

    /**
     * Prefix tests in order; "armLeftUpper" matches "armL" and gives 131074. Null or unmatched
     * input gives 0.
     */
    static int zoneCode(String str) {
        if (str != null) {
            if (str.startsWith("head")) return 131073;
            if (str.startsWith("armL")) return 131074;
            if (str.startsWith("armR")) return 131075;
            if (str.startsWith("footL")) return 131076;
            if (str.startsWith("footR")) return 131077;
            if (str.startsWith("legL")) return 131078;
            if (str.startsWith("legR")) return 131079;
            if (str.startsWith("trunk")) return 131080;
        }
        return 0;
    }

    /**
     * Uses the same prefix tests as zoneCode but keeps only the high bits, so every matched prefix
     * gives 131072 and anything else gives 0.
     */
    private static int zoneCategory(String str) {
        int code;
        if (str != null) {
            if (str.startsWith("head")) {
                code = 131073;
            } else if (str.startsWith("armL")) {
                code = 131074;
            } else if (str.startsWith("armR")) {
                code = 131075;
            } else if (str.startsWith("footL")) {
                code = 131076;
            } else if (str.startsWith("footR")) {
                code = 131077;
            } else if (str.startsWith("legL")) {
                code = 131078;
            } else if (str.startsWith("legR")) {
                code = 131079;
            } else if (str.startsWith("trunk")) {
                code = 131080;
            } else {
                code = 0;
            }
        } else {
            code = 0;
        }
        return code & ~0xffff;
    }
}
