/*
 * Holds fixed reward, stage and spawn tables plus four values read from two key=value files. The
 * static initializer sets defaults, reads the game file, then the pay file, then checks the
 * tables' shapes and ends the process if they are wrong. Because all of this runs at class
 * initialization, the first use of any field performs file reading and may exit the program.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public final class GameConfig {
    private static float baseFactor;
    private static int baseValue;
    private static int modeOne = 1;
    private static int modeTwo = 2;
    private static int modeThree = 3;
    /**
     * checkConfig requires exactly 5 entries here, 6 in laneOrder and scoreGates, and 5 in
     * comboGates and timeGates.
     */
    public static int[] dailyRewards = { 200, 300, 500, 800, 1000 };
    public static int[] laneOrder = { 4, 1, 5, 0, 3, 2 };
    public static int[] scoreGates = { 0, 1000, 3000, 5000, 8000, 10000 };
    public static int[] comboGates = { 0, 5000, 8000, 10000, 99999 };
    public static int[] timeGates = { 0, 1500, 1800, 2000, 9999 };
    public static int minReward = 100;
    public static int bonusReward = 500;
    public static int baseReward = 200;
    public static int[] distanceGates = { 0, 500, 2000, 3000 };
    public static int initialLives = 1;
    public static int startingGold = 200;
    public static int maxCoins = 5000;
    /**
     * One row per stage; checkConfig requires exactly 4 rows, but the rows may differ in length.
     */
    public static int[][] stageCheckpoints = { { 110, 220, 400, 740, 4000 }, { 100, 250, 400, 450, 700, 850, 1160, 1400, 1550,
            1900, 2000, 2100, 2200, 2300, 2400, 2500, 2600, 2700, 2800, 2900, 3000 }, { 200, 400 },
            { 200, 400 } };
    /**
     * Each innermost entry is a pair of floats; only the outer arrays are checked, and only for
     * being non-empty.
     */
    public static float[][][] slopePoints = { { { 525.0f, 0.2f }, { 1360.0f, -5.0f } }, { { 2000.0f, 1.0f } } };
    public static float[][][] rampPoints = { { { 126.0f, 4.2f }, { 176.0f, -4.0f }, { 227.0f, -1.0f }, { 408.0f, 2.0f },
            { 641.0f, -1.0f }, { 747.0f, 2.0f }, { 1440.0f, 15.0f } }, { { 495.0f, -1.5f }, { 1038.0f, -2.0f },
            { 1120.0f, -3.5f }, { 1138.0f, 10.0f } } };
    public static int offsetX = 120;
    public static int offsetY = 335;
    public static int[] deathTipRange = { 128, 160 };
    public static int trackLength = 1125;
    public static int[][] stageItemPositions = { { 550, 1550 },
            { 450, 850, 1050, 1250, 1350, 1550, 1750, 1900, 2100 }, { 300, 600, 900 },
            { 200, 400, 600 } };
    /**
     * Paired with zombieCounts entry by entry: each stage row must have as many counts as
     * positions, stage 0 having 19 of each, or checkConfig exits.
     */
    public static int[][] zombiePositions = { { 50, 77, 111, 170, 200, 250, 280, 320, 500, 600, 740, 850, 950, 1119, 1240,
            1300, 1380, 1440, 1500 }, { 50, 70, 100, 270, 300, 350, 400, 550, 700, 900, 950, 1000,
            1050, 1100, 1150, 1200, 1250, 1300, 1350, 1400, 1450, 1500, 1550, 1600, 1750, 1800, 1850,
            1900, 1950, 2000 }, { 50, 100, 150, 200, 250, 300, 350, 400, 450, 500 },
            { 50, 100, 150, 200, 250, 300, 350, 400, 450, 500 } };
    public static int[][] zombieCounts = { { 2, 3, 2, 2, 5, 4, 2, 2, 4, 8, 2, 5, 2, 3, 4, 5, 10, 5, 10 },
            { 2, 3, 2, 5, 3, 2, 5, 2, 2, 5, 5, 5, 6, 3, 8, 9, 2, 5, 6, 3, 8, 7, 6, 4, 2, 9, 8, 5, 4, 7 },
            { 5, 3, 8, 2, 9, 7, 4, 6, 7, 4 }, { 9, 2, 7, 3, 8, 6, 5, 7, 6, 5 } };
    public static int[] itemValues = { 10, 10, 10, 500, 500, 500, 10, 500, 10, 10 };
    public static int[][] stageItemTypes = { { 0, 1, 2 }, { 0, 1, 2, 6, 8, 9 },
            { 0, 1, 2, 6, 8, 9 }, { 0, 1, 2, 6, 8, 9 } };
    public static int[] stageSingleItemTypes = { 4, 5, 7, 3 };
    /**
     * Paired with mileageRewards the same way; row 1 has 11 positions and 11 rewards.
     */
    public static int[][] mileagePositions = { { 100, 500, 800, 1000 },
            { 100, 300, 600, 800, 1000, 1200, 1300, 1500, 1600, 1900, 2000 },
            { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
                    1700, 1800, 1900, 2000 },
            { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
                    1700, 1800, 1900, 2000 } };
    public static int[][] mileageRewards = { { 100, 100, 100, 100 }, { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 },
            { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
                    100, 100 },
            { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
                    100, 100 } };
    public static int stageCount = 4;
    public static float minScale = 1.0f;
    public static float maxScale = 5.0f;
    public static float defaultScale = 1.0f;
    public static int minDistance = 50;
    public static int maxDistance = 100;
    public static int debugMode;
    public static int loadMode;
    public static int[] defaultPrices;
    public static int payHintMode;
    public static String[][] payHintMessages;

    static {
        debugMode = 1;
        loadMode = 0;
        defaultPrices = new int[] { 500, 500, 500, 500 };
        payHintMode = 0;
        // Three rows of two strings each, except the middle row, which is empty.
        payHintMessages = new String[][] {
                { "点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0000-00000000", "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0000-00000000" },
                new String[0], { "点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0000-00000000",
                "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0000-00000000" } };
        BufferedReader br = null;
        try {
            br = Gdx.files.internal("data/config/game").reader(4096);
            String value;
            HashMap map = new HashMap();
            // reading stops at the first line that is not a single key=value pair
            while ((value = br.readLine()) != null) {
                // Only a line with exactly two parts is kept: "load=1" works, while "a=b=c", a
                // line with no "=", or "debug=", whose trailing empty part split drops, ends the
                // reading.
                String[] args = value.split("=");
                if (args == null || args.length != 2) {
                    break;
                }
                map.put(args[0], args[1]);
            }
            br.close();
            // A missing "debug" or "load" key passes null to Integer.valueOf, which throws
            // NumberFormatException; that reaches the Throwable branch, is rethrown, and class
            // initialization fails.
            debugMode = Integer.valueOf((String) map.get("debug")).intValue();
            loadMode = Integer.valueOf((String) map.get("load")).intValue();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e3) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e4) {
                }
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                }
            }
            throw th;
        }
        // Both run even when the game file read failed with an IOException, so the shape check
        // always happens.
        readPayConfig();
        checkConfig();
    }

    /**
     * All lengths are tested first, then each stage row of the paired arrays; the first row
     * mismatch is logged and ends the loop.
     */
    private static void checkConfig() {
        boolean valid = dailyRewards.length == 5 && laneOrder.length == 6 && scoreGates.length == 6
                && comboGates.length == 5 && timeGates.length == 5 && stageCheckpoints.length == 4
                && rampPoints.length > 0 && slopePoints.length > 0 && deathTipRange.length > 0
                && stageItemPositions.length == 4 && itemValues.length == 10 && stageItemTypes.length == 4
                && stageSingleItemTypes.length == 4 && mileagePositions.length == 4 && mileageRewards.length == 4
                && zombieCounts.length == 4 && zombiePositions.length == 4;
        for (int i = 0; i < mileagePositions.length; i++) {
            if (mileageRewards[i].length != mileagePositions[i].length) {
                Gdx.app.error("check", "mileage reward and pos not match!");
                valid = false;
                break;
            }
            if (zombieCounts[i].length != zombiePositions[i].length) {
                Gdx.app.error("check", "zombie count and pos not match!");
                valid = false;
                break;
            }
        }
        // System.exit ends the whole process with status 0 rather than reporting an error to the
        // caller.
        if (!valid) System.exit(0);
    }

    /**
     * Reads "data/config/pay" with the same line rules and sets payHintMode from "pay_hint_mode";
     * a missing key throws out of the static initializer in the same way.
     */
    private static void readPayConfig() {
        BufferedReader br = null;
        try {
            br = Gdx.files.internal("data/config/pay").reader(4096);
            String value;
            HashMap map = new HashMap();
            // reading stops at the first line that is not a single key=value pair
            while ((value = br.readLine()) != null) {
                String[] args = value.split("=");
                if (args == null || args.length != 2) {
                    break;
                }
                map.put(args[0], args[1]);
            }
            br.close();
            payHintMode = Integer.valueOf((String) map.get("pay_hint_mode")).intValue();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e3) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e4) {
                }
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Repeats the initializer's read of "data/config/game", overwriting debugMode and loadMode
     * with the file's values.
     */
    private static void readGameConfig() {
        BufferedReader br = null;
        try {
            br = Gdx.files.internal("data/config/game").reader(4096);
            String value;
            HashMap map = new HashMap();
            // reading stops at the first line that is not a single key=value pair
            while ((value = br.readLine()) != null) {
                String[] args = value.split("=");
                if (args == null || args.length != 2) {
                    break;
                }
                map.put(args[0], args[1]);
            }
            br.close();
            debugMode = Integer.valueOf((String) map.get("debug")).intValue();
            loadMode = Integer.valueOf((String) map.get("load")).intValue();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e3) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e4) {
                }
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                }
            }
            throw th;
        }
    }
}
