/*
 * Pay handler passed to the platform pay service. It wraps the caller's handler and reposts each
 * result as a PayResultTask through Gdx.app.postRunnable.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayResultForwarder implements IDNPayHandler {
    /**
     * Package-visible so that PayResultTask can read the wrapped handler when it runs.
     */
    final IDNPayHandler handler;

    PayResultForwarder(IDNPayHandler handler) {
        this.handler = handler;
    }

    // Hands the result over to the render thread
    @Override
    public final void onPayResult(IDNPayService.PayPoint paypoint, int resultCode, String message) {
        Gdx.app.postRunnable(new PayResultTask(this, paypoint, resultCode, message));
    }
}
