/*
 * Persists player progress in one libGDX Preferences store: gold, best scores and stars per stage,
 * unlocked stages, cars and driver, sale flags, login and bonus times, revive flags and skill-use
 * counters. Most setters write one key and flush at once. Per-stage and per-item keys add the
 * index as a suffix. Gold is the exception. It lives in memory in totalGold, which loadGold fills
 * from storage and addGold changes. It is written only when addGold is asked to save, and it is
 * stored as a ByteCodec-encoded decimal string.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class GameSave {
    private static String lastLoginKey = "last.login";
    private static String loginsKey = "logins";
    private static String lastBonusTimeKey = "last.bonus.time";
    private static String goldKey = "gold";
    private static String gemKey = "gem";
    private static String stageKey = "stage";
    private static String carKey = "car";
    private static String driverKey = "driver";
    private static String girlKey = "girl";
    private static String bestKey = "best";
    private static String bestStarKey = "best.star";
    private static String reviveKey = "revive";
    private static String saleKey = "sale";
    private static String superSaleKey = "super.sale";
    private static String speedSkillCountKey = "skill.speed.count";
    private static String boomSkillCountKey = "skill.boom.count";
    private static String gasSkillCountKey = "skill.gas.count";
    private static String freeReviveKey = "reveive.free";
    /**
     * In-memory gold balance. getGold returns this and does not read the store, so call loadGold
     * before using it.
     */
    private static long totalGold;
    /**
     * Opened in the static block when the class loads, so Gdx.app must already exist by then.
     */
    private static Preferences preferences;

    /**
     * Empty until loadGold replaces it with the encoded starting gold; it is the default for a
     * missing gold key.
     */
    private static String defaultGoldValue;

    /**
     * The key is "best" followed by the index, so stage 2 reads "best2". The result is 0 when
     * nothing is saved.
     */
    public static int getBest(int stageIndex) {
        return preferences.getInteger("best" + stageIndex, 0);
    }

    /**
     * Unlock girl
     */
    public static void unlockGirl() {
        preferences.putBoolean("girl", true);
        preferences.flush();
    }

    /**
     * Save best score
     */
    public static void saveBest(int stageIndex, int score) {
        // With <=, an equal score is written again and a lower one is ignored, so the stored value
        // never goes down.
        if (preferences.getInteger("best" + stageIndex, 0) <= score) {
            preferences.putInteger("best" + stageIndex, score);
            preferences.flush();
        }
    }

    /**
     * Adds gold (removes it when negative); plays a sound on gain and
     * optionally stores the encoded total.
     */
    public static void addGold(int value, boolean save) {
        // There is no bound check here. ReviveDialog.revive compares getGold against the cost
        // before it passes a negative value.
        totalGold += value;

        // Only a gain plays the sound; a zero or a loss is silent.
        if (value > 0) {
            SoundManager.getInstance().playSound(5);
        }

        // With save false the change stays in memory only; a later loadGold would bring back the
        // last stored total.
        if (save) {
            // The total becomes decimal text (for example 1250 becomes "1250") and is encoded
            // before storage. loadGold reverses this.
            preferences.putString("gold", new String(ByteCodec.encode(String.valueOf(totalGold).getBytes())));
            preferences.flush();
        }
    }

    private static long loadGoldValue() {
        String value = preferences.getString("gold", defaultGoldValue);
        // Long.valueOf throws NumberFormatException if the decoded text is not a number.
        return Long.valueOf(new String(ByteCodec.decode(value.getBytes())));
    }

    private static boolean isSuperSale() {
        return preferences.getBoolean("super.sale", false);
    }

    private static void startSuperSale() {
        preferences.putBoolean("super.sale", true);
        preferences.flush();
    }

    public static void setLastBonusTime(long time) {
        preferences.putLong("last.bonus.time", time);
        preferences.flush();
    }

    private static void resetFlag(String key) {
        preferences.putBoolean(key, false);
        preferences.flush();
    }

    public static void setBoyDriver(boolean boy) {
        preferences.putBoolean("driver", boy);
        preferences.flush();
    }

    public static long getGold() {
        return totalGold;
    }

    public static void saveBestStar(int stageIndex, int starCount) {
        // Same rule as saveBest: an equal count is rewritten, and a lower count never replaces a
        // higher one.
        if (preferences.getInteger("best.star" + stageIndex, 0) <= starCount) {
            preferences.putInteger("best.star" + stageIndex, starCount);
            preferences.flush();
        }
    }

    public static boolean hasCar(int index) {
        return preferences.getBoolean("car" + index, false);
    }

    public static int getLastLogin() {
        return preferences.getInteger("last.login", 0);
    }

    public static boolean hasStage(int i) {
        return preferences.getBoolean("stage" + i, false);
    }

    public static int getLogins() {
        return preferences.getInteger("logins", 0);
    }

    public static boolean hasRevived(int stageIndex) {
        return preferences.getBoolean("revive" + stageIndex, false);
    }

    /** Load Gold */
    public static void loadGold() {
        // The default has to be built before the read, so a fresh install decodes it back to
        // GameConfig.startingGold.
        defaultGoldValue = new String(ByteCodec.encode(String.valueOf(GameConfig.startingGold).getBytes()));
        String value = preferences.getString("gold", defaultGoldValue);
        totalGold = Long.valueOf(new String(ByteCodec.decode(value.getBytes())));
    }


    public static void setLastLogin(int today) {
        preferences.putInteger("last.login", today);
        preferences.flush();
    }

    public static void setLogins(int logins) {
        preferences.putInteger("logins", logins);
        preferences.flush();
    }

    public static boolean isBoyDriver() {
        // The default is true, so the boy driver is chosen until setBoyDriver(false) is stored.
        return preferences.getBoolean("driver", true);
    }


    public static void markStage(int i) {
        preferences.putBoolean("stage" + i, true);
        preferences.flush();
    }

    public static boolean hasGirl() {
        return preferences.getBoolean("girl", false);
    }

    public static long getLastBonusTime() {
        // Long.MIN_VALUE marks a time that was never set; any stored timestamp compares greater.
        return preferences.getLong("last.bonus.time", Long.MIN_VALUE);
    }

    public static void markRevived(int stageIndex) {
        preferences.putBoolean("revive" + stageIndex, true);
        preferences.flush();
    }

    public static int getBestStar(int stageIndex) {
        return preferences.getInteger("best.star" + stageIndex, 0);
    }

    public static boolean isOnSale() {
        return preferences.getBoolean("sale", false);
    }

    public static void startSale() {
        preferences.putBoolean("sale", true);
        preferences.flush();
    }

    public static void unlockCar( int index) {
        preferences.putBoolean("car" + index, true);
        preferences.flush();
    }

    public static boolean isFreeReviveAvailable() {
        // Returns true only after markFreeReviveReceived has stored the flag. Both methods must
        // use the same key string.
        return preferences.getBoolean("reveive.free", false);
    }

    public static void markFreeReviveReceived() {
        preferences.putBoolean("reveive.free", true);
        preferences.flush();
    }

    public static boolean canUseSpeedSkill() {
        // The count has to exceed 3, so this becomes true after the fourth
        // incrementSpeedSkillCount. The gas check uses the same rule, and boom needs six.
        return preferences.getInteger("skill.speed.count", 0) > 3;
    }

    public static boolean canUseGasSkill() {
        return preferences.getInteger("skill.gas.count", 0) > 3;
    }

    public static boolean canUseBoomSkill() {
        return preferences.getInteger("skill.boom.count", 0) > 5;
    }

    public static void incrementSpeedSkillCount() {
        // The read, add and write are not atomic; the flush persists the new count at once.
        preferences.putInteger("skill.speed.count", preferences.getInteger("skill.speed.count", 0) + 1);
        preferences.flush();
    }

    public static void incrementGasSkillCount() {
        preferences.putInteger("skill.gas.count", preferences.getInteger("skill.gas.count", 0) + 1);
        preferences.flush();
    }

    public static void incrementBoomSkillCount() {
        preferences.putInteger("skill.boom.count", preferences.getInteger("skill.boom.count", 0) + 1);
        preferences.flush();
    }
    
    static {
        GameSave.totalGold = 0L;
        // Every accessor reads this one named store, and each flush writes it.
        GameSave.preferences = Gdx.app.getPreferences(".dngame");
        GameSave.defaultGoldValue = "";
    }

}
