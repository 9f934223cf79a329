/*
 * A change listener for the revive cost button. Each change event calls dialog.revive(false), so
 * any purchase that follows is tagged with the "revive_win" pay source.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ReviveClickListener extends ChangeListener {
	private ReviveDialog dialog;
	
    ReviveClickListener(ReviveDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void changed(final ChangeEvent changeEvent, final Actor actor) {
        dialog.revive(false);
    }
    
}
