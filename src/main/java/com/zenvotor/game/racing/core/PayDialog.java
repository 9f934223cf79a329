/*
 * Purchase prompt for a power-up type. OK is handled by PayDialogOkListener, which applies the
 * purchase. Exit calls dismiss, which removes the dialog and then, for Gas, clears
 * RacingScreen.paying, or, for Revive, slides in the result panels. Other types are only removed.
 */
package com.zenvotor.game.racing.core;

public final class PayDialog extends BaseDialog {
	PowerUpType type;

	public PayDialog(PowerUpType type, String title) {
		this.type = type;
		this.title = title;

		super.buildViews();
		super.layout();
		addListeners();
	}

	@Override
	protected final void buildViews() {
		super.buildViews();
	}

	@Override
	protected final void layout() {
		super.layout();
	}

	@Override
	protected final void addListeners() {
		// 确认按钮事件监听器
		okButton.addListener(new PayDialogOkListener(this));
		
		// 取消按钮事件监听器
		exitButton.addListener(new PayDialogExitListener(this));
	}

	@Override
	public final void dismiss() {
		remove();
		// 取消付费对汽油的暂停
		if (type == PowerUpType.Gas) {
			RacingScreen.paying = false;
		} else if (type == PowerUpType.Revive) {
			GameApplication.getInstance().getSession().getHud().resultPanel.slideInPanels();
		}
	}

}
