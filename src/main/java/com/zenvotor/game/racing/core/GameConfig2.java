/*
 * Game-wide static settings and per-run race state. Most fields are private constants fixed at
 * class load. The public fields (stage, distance, progress, best score, fonts, car position and
 * speed) are shared mutable state that other classes read and write directly. resetStage starts a
 * run: it zeroes progress and distance and loads the stage's saved best score from GameSave.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

public final class GameConfig2 {
    private static int stageLimit = 5;
    private static int startingLives = 2;
    private static int maxRevives = 3;
    private static int fpsLimit = 30;
    private static float farDistance = 1E9f;
    private static int maxScore = 1000;
    private static int hudMargin = 50;
    private static float nearDistance = -1E9f;
    private static float zoomFactor = 1.2f;
    private static float tileSize = 64.0f;
    private static float maxSpeedValue = 100.0f;
    private static int designHeight = 480;
    private static int designWidth = 800;
    private static float labelSize = 18.0f;
    private static int itemLimit = 20;
    private static int maxLanes = 4;
    private static float smoothing = 0.005f;
    private static float halfStep = 0.5f;
    private static boolean dirty = false;
    private static float startDistance = 100.0f;
    private static float upperBound = 400.0f;
    private static float centerY = 240.0f;
    private static float piApprox = 3.1415925f;
    private static int tickCount = 0;
    private static int gridSize = 4;
    private static String payTag = "pay";
    private static String payOkTag = "pay_ok";
    private static String payErrorTag = "pay_error";
    private static String sourceKey = "source";
    private static String codeKey = "code";
    private static String payPointKey = "paypoint";
    private static String unknownSource = "unknown";
    private static String shopSource = "shop";
    private static String menuSource = "menu";
    private static String gameSource = "game";
    private static String npcSource = "npc";
    private static String stageSource = "stage";
    private static String carSource = "car";
    private static String driverSource = "driver";
    private static String speedSource = "speed";
    private static String boomSource = "boom";
    private static String gasSource = "gas";
    private static String gasDialogSource = "gas_dlg";
    private static String reviveDialogSource = "revive_dlg";
    private static String reviveWinSource = "revive_win";
    private static String saleSource = "sale";
    private static String superSaleSource = "super_sale";
    private static String dailySource = "daily";
    private static String dieSource = "die";
    private static int maxValue = 999;
    /**
     * The static block below runs after this initializer, so mapWidth actually starts at -1.
     */
    public static float mapWidth = 0.0f;
    public static float totalDistance;
    public static float distance;
    /**
     * Stage index; GameSave uses it as a key suffix, and ObstacleBlock uses it to choose the stage
     * atlas, so set it before resetStage or any stage asset lookup.
     */
    public static int currentStage;
    /**
     * One Vector2 created in the static block and shared by every reader; writers change that one
     * instance.
     */
    public static Vector2 position;
    /**
     * Race progress, zeroed by resetStage; ReviveDialog.updateCost maps it onto a quarter sine to
     * get the value it shows.
     */
    public static int progress;
    public static int bestScore;
    /**
     * The three fonts get no value in this class, so they stay null until assigned elsewhere;
     * ReviveDialog's revive button draws with smallFont.
     */
    public static BitmapFont numberFont;
    public static BitmapFont smallFont;
    public static BitmapFont hintFont;
    private static float minStep = 0.1f;
    private static int lowLevel = 8;
    private static float labelOffset = 13.0f;
    private static float iconSize = 36.0f;
    private static int hintLimit = 6;
    private static int spawnLeft = 350;
    private static int spawnRight = 420;
    private static float edgeMargin = 20.0f;
    private static float gravityOffset = -6.0f;
    private static int trackCount = 9;
    private static int coinLimit = 50;
    private static int stepCount = 8;
    private static int minLevel = 1;
    private static int soundVolume = 7;
    private static int maxCarSlots = 6;
    public static int selectedIndex;
    /** The car's x in stage pixels, which the race sets each frame; the track draws around it. */
    public static float screenX;
    public static int lastLevel;
    public static float carSpeed;

    /**
     * Scales by a rounded pi over 180; for example, 90 degrees gives about 1.5708.
     */
    private static float toRadians(final float degrees) {
        return 3.141593f * (degrees / 180.0f);
    }

    /**
     * Inverse of toRadians with the same pi; for example, 1.5708 gives about 90.
     */
    public static float toDegrees(final float radians) {
        return 180.0f * radians / 3.141593f;
    }

    /**
     * currentStage must already be set, because the best score is read from that stage's saved
     * key. Calling this also loads GameSave, which opens the preferences store.
     */
    public static void resetStage() {
        progress = 0;
        GameConfig2.distance = 0.0f;
        GameConfig2.bestScore = GameSave.getBest(GameConfig2.currentStage);
    }

    static {
        // These assignments replace the defaults from the field declarations above, since the
        // static block runs after them.
        GameConfig2.distance = 0.0f;
        GameConfig2.totalDistance = 0.0f;
        GameConfig2.position = new Vector2(0.0f, 0.0f);
        GameConfig2.progress = 0;
        GameConfig2.bestScore = 0;
        GameConfig2.selectedIndex = 0;
        GameConfig2.mapWidth = -1.0f;
    }
}
