/*
 * Pay handler that, after a successful payment (result code 0), applies the unlock bundle and
 * refreshes the menu screen. It clears the racing pause flag on every result.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayRestartHandler implements IDNPayHandler {
    private GameHudStage hud;

    PayRestartHandler(GameHudStage hud) {
    }

    @Override
    public final void onPayResult(IDNPayService.PayPoint paypoint, int resultCode, String message) {
        // Cleared before the result is checked, so failed or cancelled payments also let the race
        // simulation run again.
        RacingScreen.paying = false;
        if (resultCode == 0) {
            PayManager.unlockNextLevel();
            GameApplication.getInstance().getMenuScreen().refreshAll();
        }
    }
}
