/*
 * Builds the title menu: a full-screen background sprite, a sound toggle and a start button, all
 * using menu.atlas. The constructor fetches the atlas and then calls initResources, layoutButtons
 * and bindListeners in that order, because each step uses fields set by the one before. The static
 * mainmenuPage flag is set true here, and StartButtonListener clears it before it opens car
 * selection.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class MainMenuPanel extends Group {



    Button soundButton;

    private Sprite background;
    MenuScreen screen;
    public MainMenuPanel(MenuScreen menu) {
        super();
        this.screen = menu;
        atlas = this.screen.game.getAssets().get("data/pic/menu.atlas",
                TextureAtlas.class);
        this.initResources();
        this.layoutButtons();
        this.bindListeners();
        mainmenuPage = true;
    }

    private void initResources() {
    	this.background =new Sprite(GameApplication.getInstance().getAssets()
				.get("data/pic/background1.jpg", Texture.class));
    	// The sprite is stretched to the 800 by 480 screen whatever the texture's own size, and
    	// draw() paints it directly instead of adding it as an actor.
    	this.background.setSize(800, 480);

        TextureAtlas.AtlasRegion soundOn = atlas.findRegion("sound");
        TextureAtlas.AtlasRegion soundOff = atlas.findRegion("soundoff");

        ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { soundOn },
                null, null, null, false);
        ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { soundOff },
                null, null, null, false);

        // The third argument is the checked drawable, so a checked button shows the sound-off
        // region and an unchecked one shows sound-on.
        soundButton = new Button(up, down, down);
        soundButton.setSize(soundOn.getRegionWidth(), soundOn.getRegionHeight());

        // The checked state copies SoundManager.soundEnabled as it is when the panel is built.
        soundButton.setChecked(SoundManager.getInstance().soundEnabled);

        this.startButton = UiFactory.createButton(atlas.findRegion("button-start-up"), atlas.findRegion("button-start-down"));

        this.addActor(soundButton);
        this.addActor(startButton);

       
        // These static fonts are replaced each time this panel is built. CoinHintPanel reads
        // smallFont and hintFont, so they must be set before any such panel is created.
        GameConfig2.numberFont = new BitmapFont(Gdx.files.internal("data/pic/number.fnt"));
        GameConfig2.smallFont =new BitmapFont(Gdx.files.internal("data/pic/pay.fnt"));
        GameConfig2.smallFont.setColor(Color.ORANGE);

        
        
        GameConfig2.hintFont = new BitmapFont(Gdx.files.internal("data/pic/ophint.fnt"));
        
    }

   
    private TextureAtlas atlas;

    private void layoutButtons() {

        // This puts the button's right edge at x = 695 and its bottom 10 units above the screen's
        // bottom.
        soundButton.setPosition(695
                - soundButton.getWidth(), 10);

        startButton.setPosition(
                532, 200);
    }

    private void bindListeners() {
        this.startButton.addListener(new StartButtonListener(this));
        this.soundButton.addListener(new SoundToggleListener(this));
        mainmenuPage = true;
    }

    /**
     * Sets the toggle's checked state from SoundManager.soundEnabled again, using the same rule as
     * initResources.
     */
    private void syncSoundState() {
        soundButton.setChecked(SoundManager.getInstance().soundEnabled);
    }

    private Button startButton;

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
       // The background is drawn to the batch before the children so the buttons render over it.
       // It is drawn outside the group's transform, so it ignores this group's position and
       // parentAlpha.
       background.draw(batch);
    	super.draw(batch, parentAlpha);
        
    }
    
    /**
     * A static flag shared by all instances: true from the construction of any panel until
     * StartButtonListener clears it.
     */
    public static boolean mainmenuPage;

}
