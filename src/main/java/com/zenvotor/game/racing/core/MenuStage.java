/*
 * Menu stage that lets the scene graph handle key presses but reports every key as handled.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

final class MenuStage extends Stage
{
  private MenuScreen owner;

  MenuStage(MenuScreen menuScreen, Viewport viewport)
  {
    super(viewport);
  }

  @Override
  public final boolean keyDown(int keyCode)
  {
    super.keyDown(keyCode);
    return true;
  }
}
