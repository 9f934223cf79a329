/*
 * Handler for the purchase offer shown on restart. On result code 0 it sets PayManager.purchased,
 * adds the pay point's coins and refreshes the HUD.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PurchaseResultHandler2 implements IDNPayHandler {
    private RacingScreen screen;

    PurchaseResultHandler2(RacingScreen screen) {
    }

    @Override
    public final void onPayResult(IDNPayService.PayPoint paypoint, int resultCode, String message) {
        // Clearing paying on any result resumes the physics step and stage acting in
        // RacingScreen.render.
        RacingScreen.paying = false;
        if (resultCode == 0) {
            PayManager.purchased = true;
            GameSave.addGold(paypoint.getCoins(), true);
            RacingScreen.hud.updateHud();
        }
    }
}
