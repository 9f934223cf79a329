/*
 * Dialog with a title and an optional callback. Both its OK and exit buttons call dismiss, which
 * removes the dialog from its parent and then runs the callback if it is not null. The constructor
 * sets title before building, because the base build reads it.
 */
package com.zenvotor.game.racing.core;

public final class MessageDialog extends BaseDialog {
	private Runnable callback; // 回调接口

	/**
	 * @param title 对话框标题
	 * @param callback 关闭后执行的回调
	 */
	public MessageDialog(String title, Runnable callback) {
		this.title = title;
		this.callback = callback;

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
		okButton.addListener(new DialogOkListener(this));
		
		// 取消按钮事件监听器
		exitButton.addListener(new DialogExitListener(this));
	}

	@Override
	public final void dismiss() {
		remove();
		if (callback != null) 
			callback.run();
	}

}
