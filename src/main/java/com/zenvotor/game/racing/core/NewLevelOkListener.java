/*
 * Handles OK on NewLevelDialog: it dismisses the dialog, plays effect 0, and switches to the load
 * screen set to load the menu stage. It then clears the paying flag and reports the level as
 * finished.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class NewLevelOkListener extends ChangeListener {
    private NewLevelDialog dialog;

    NewLevelOkListener(final NewLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changed(final ChangeEvent event,
            final Actor actor) {
        this.dialog.dismiss();
        SoundManager.getInstance().playEffect(0);
        LoadScreen.loadDone = true;
        GameApplication.getInstance().getLoadScreen()
                .startLoad(LoadStage.LoadMenu);
        GameApplication.getInstance().setScreen(
                            GameApplication.getInstance().getLoadScreen());
        RacingScreen.paying = false;
        // The statistics service may be absent; the report is skipped then.
        if (GameApplication.getInstance().getStatisticService() != null) {
        	// The stage number is turned into a string by concatenation.
        	GameApplication.getInstance().getStatisticService().finishLevel(GameConfig2.currentStage + "");
        }
    }
}
