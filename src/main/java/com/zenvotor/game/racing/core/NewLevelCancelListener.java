/*
 * Handles the exit click on NewLevelDialog: it removes the dialog, clears the racing screen's
 * paying flag and resumes the sounds the dialog paused on opening.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NewLevelCancelListener 
	extends ClickListener {
    private NewLevelDialog dialog;

    NewLevelCancelListener(final NewLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        this.dialog.dismiss();
        RacingScreen.paying = false;
        SoundManager.getInstance().resumeAll();
    }
}
