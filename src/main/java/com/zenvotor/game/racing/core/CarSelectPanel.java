/*
 * Builds the car selection screen as a Group. It holds a strip of CarSelectItem actors placed 800
 * units apart inside carGroup, plus left and right arrows and back and shop buttons. The shared
 * static GameConfig2.selectedIndex decides which car is on screen, because carGroup sits at
 * -selectedIndex * 800. The arrow listeners change that index and start a move action. While the
 * move runs, act() removes stage input; once it ends, act() restores input and shows only the
 * arrows that lead to another car. The constructor order matters: the actors must exist before
 * they are positioned, wired and checked for locks.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 车辆选择面板
 */
public final class CarSelectPanel extends Group {
    private static String   CAR_TOUCH_NAME = "carTouch";
    private static int      selectCarIdx;
    /**
     * carCount sizes the cars array and the width of carGroup. carScales and GameConfig.scoreGates
     * are read at indexes 0 to carCount - 1, so each needs at least carCount entries.
     */
    private static int      carCount = 6;
    private static boolean  isScrollingCars;
    private static float[] carScales = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    private Button backButton;
    private Button shopButton;
    Image leftArrow;
    Image rightArrow;
    MenuScreen owner;
    private TextureAtlas atlas;

    private CarSelectItem[] cars;
    Group       carGroup;
    private boolean    enabled;

    public CarSelectPanel(MenuScreen owner) {
        this.owner = owner;
        buildLayout();
        positionLayout();
        addListeners();
        updateCarLocks();
    }

    public static void clearCarState() {
    }

    private void buildLayout() {
        // AssetManager.get requires the menu atlas to be loaded already, or construction fails
        // here.
        atlas = owner.game.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);

        // 创建按钮
        backButton = UiFactory.createOverlayButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"), atlas.findRegion("button-text-back"));
        shopButton = UiFactory.createOverlayButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"), atlas.findRegion("button-text-shop"));

        // 创建箭头
        leftArrow = new Image(atlas.findRegion("arrowhead"));
        TextureRegion arrowRegion = new TextureRegion(atlas.findRegion("arrowhead"));
        // Flips a copy of the arrowhead region horizontally so the right arrow points the other
        // way; the left arrow keeps the unflipped region.
        arrowRegion.flip(true, false);
        rightArrow = new Image(arrowRegion);

        // 创建车辆组
        cars = new CarSelectItem[carCount];
        carGroup = new Group();
        carGroup.setName("carGroup");
        // The strip is 800 wide per car, so 6 cars give a 4800 by 400 group.
        carGroup.setSize(800 * carCount, 400);

        for (int i = 0; i < carCount; i++) {
            // Each item gets its index, the menu atlas, its unlock score gate and its display
            // scale.
            cars[i] = new CarSelectItem(owner, i, atlas, GameConfig.scoreGates[i], carScales[i]);
            carGroup.addActor(cars[i]);
        }

        // 添加到 Group
        addActor(carGroup);
        addActor(leftArrow);
        addActor(rightArrow);
        addActor(backButton);
        addActor(shopButton);
    }

    private void positionLayout() {
        // 返回按钮 - 左上角
        backButton.setPosition(15, 480 - backButton.getHeight() - 20);
        // 商店按钮 - 右上角
        shopButton.setPosition(800 - shopButton.getWidth() - 15, 480 - shopButton.getHeight() - 20);

        // 箭头位置
        leftArrow.setPosition(20, 80);
        rightArrow.setPosition(640, 80);

        // 车辆位置
        carGroup.setPosition(-GameConfig2.selectedIndex * 800, 0);
        // Car i sits at x = i * 800 inside carGroup, and carGroup was moved to -selectedIndex *
        // 800. With index 2, carGroup is at -1600 and car 2 lands at screen x 0.
        for (int i = 0; i < carCount; i++) {
            cars[i].setPosition(i * 800, 0);
        }
    }

    private void addListeners() {
        backButton.addListener(new BackListener(this));
        shopButton.addListener(new ShopListener(this));
        leftArrow.addListener(new PrevCarListener(this));
        rightArrow.addListener(new NextCarListener(this));
        carGroup.addListener(new ScrollDragListener(this));
    }

    private static void onShowStart() {
    }

    private static void onShowEnd() {
    }

    private static void onHideStart() {
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // A pending action on carGroup means a scroll is still moving. Clearing the input
        // processor blocks every tap and drag until the move finishes.
        if (carGroup.getActions().size != 0) {
            Gdx.input.setInputProcessor(null);
        } else {
            // The menu stage is set back as input processor on every frame that has no running
            // scroll.
            Gdx.input.setInputProcessor(owner.stage);
            // Index 0 has no previous car and index 5, the last of six, has no next one, so the
            // arrow on that side is hidden.
            if (GameConfig2.selectedIndex == 0) {
                leftArrow.setVisible(false);
                rightArrow.setVisible(true);
            } else if (GameConfig2.selectedIndex == 5) {
                leftArrow.setVisible(true);
                rightArrow.setVisible(false);
            } else {
                leftArrow.setVisible(true);
                rightArrow.setVisible(true);
            }
        }
    }

    public final void updateCarLocks() {
        for (int i = 0; i < cars.length; i++) {
            // A car is marked owned if the save already holds it, or if its score gate is zero or
            // less and so needs no unlock.
            if (GameSave.hasCar(i) || GameConfig.scoreGates[i] <= 0) {
                cars[i].markOwned();
            }
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
