/*
 * Builds and shows a title-less pay confirmation dialog: an image stretched over a RelativeLayout
 * with two buttons laid on top. Each button's listener closes the dialog and then calls its own
 * callback. The window size is set from the screen size after show.
 */
package com.util.pay;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 付费确认对话框
 */
public class DialogUtil {

	/** 确认按钮的回调 */
	public interface IDialogConfirmCallback {
		void onConfirmcallback();
	}

	/** 取消按钮的回调 */
	public interface IDialogCancelCallback {
		void onCancelCallback();
	}

	/**
	 * 显示礼包图片（assets/drawable/pImageName）的付费对话框，按屏幕的 DEFAULT_DIALOG_SCALE 缩放；
	 * 确认在左下，取消在右下，按下后先关闭对话框再回调
	 * @param pGiftType ： 礼包类型，作为图片的描述
	 */
	public static void showBillingDialog3(Activity pAct, String pImageName, String pGiftType,
			final IDialogConfirmCallback pConfirm, final IDialogCancelCallback pCancel) {
		// Final so the anonymous click listeners can dismiss it.
		final Dialog dialog = new Dialog(pAct);
		// Window features must be requested before setContentView, which comes later.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout layout = new RelativeLayout(pAct);
		ImageView image = new ImageView(pAct);
		image.setImageDrawable(DisplayUtil.obtainDrawable(pAct, pImageName));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setContentDescription(pGiftType);
		// The image is added first, so the buttons added after it are drawn over it.
		layout.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addButton(layout, "确定", Position.POSTION_H[0], new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so the callback runs with the dialog already
				// closed; neither callback is null-checked, so both must be given.
				dialog.dismiss();
				pConfirm.onConfirmcallback();
			}
		});
		addButton(layout, "取消", Position.POSTION_H[1], new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				pCancel.onCancelCallback();
			}
		});
		dialog.setContentView(layout);
		dialog.show();
		DisplayMetrics dm = pAct.getResources().getDisplayMetrics();
		// The cast truncates to whole pixels: with a scale of 0.8, a 1080 by 1920 screen would
		// give an 864 by 1536 window.
		dialog.getWindow().setLayout((int) (dm.widthPixels * Constants.DEFAULT_DIALOG_SCALE),
				(int) (dm.heightPixels * Constants.DEFAULT_DIALOG_SCALE));
	}

	/** 在对话框底部（左或右）放一个按钮 */
	private static void addButton(RelativeLayout pLayout, String pText, int pAlignH, View.OnClickListener pListener) {
		Button button = new Button(pLayout.getContext());
		button.setText(pText);
		button.setOnClickListener(pListener);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(Position.POSTION_V[1]);
		lp.addRule(pAlignH);
		pLayout.addView(button, lp);
	}
}
