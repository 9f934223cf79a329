/*
 * Converts between dp and pixels using the display density and loads images from the assets
 * drawable folder. It reads a drawable's pixel size by re-encoding its bitmap and decoding only
 * the bounds.
 */
package com.util.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 和屏幕相关的一些方法（dp/px转换，assets图片的读取）
 */
public class DisplayUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 11dp at density
		// 1.5 gives 16.5 + 0.5 = 17px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 25px at density 1.5 gives 16.67 + 0.5, truncated to 17dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * @param pAct ： 上下文对象
	 * @param pAssetsImgName ： 图片名称
	 * @return ：获取assets里面的drawable的图片，图片不存在时为 null
	 */
	public static Drawable obtainDrawable(Activity pAct, String pAssetsImgName) {
		AssetManager am = pAct.getAssets();
		InputStream inputStream = null;
		try {
			// Assets are looked up under drawable/, so the name must include the extension; a
			// missing file makes open throw and the method return null.
			inputStream = am.open("drawable/" + pAssetsImgName);
		} catch (IOException e) {
			if (inputStream != null) {
				try {
					inputStream.close() ;
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			return null;
		}

		pAct.getResources().getDisplayMetrics();
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * @param pContext
	 * @param pDrawable
	 * @return ： Drawable 的宽高
	 */
	public static Image obtainImage(Context pContext, Drawable pDrawable){
		// Only BitmapDrawable is accepted; any other Drawable makes this cast throw
		// ClassCastException.
		Bitmap b = ((BitmapDrawable) pDrawable).getBitmap();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
		// allocates no pixels, so the result equals the bitmap's own size.
		opts.inJustDecodeBounds = true;
		InputStream is = bitmapToInputStream(b);
		BitmapFactory.decodeStream(is, null, opts);
		
		Image image = new Image();
		image.mHeight = opts.outHeight;
		image.mWidth = opts.outWidth;
		LogUtil.LogD("mHeight", image.mHeight);
		LogUtil.LogD("mWidth", image.mWidth);
		return image;
	}
	
	/**
	 * @param pBitmap ： bitmap
	 * @return ：bitmap 压缩为JPEG后的 InputStream  
	 */
	public static InputStream bitmapToInputStream(Bitmap pBitmap){ 
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	    // Encodes at JPEG quality 100 into memory so obtainImage can decode the bytes again as a
	    // stream.
	    pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
	    return new ByteArrayInputStream(baos.toByteArray()); 
	}
	
	static class Image{
		int mHeight;
		int mWidth;
	}
}
