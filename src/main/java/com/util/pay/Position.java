/*
 * Fixes two small lookup arrays for dialog alignment: POSTION_H holds the left then right value,
 * POSTION_V the top then bottom value, filled once in the static initializer.
 */
package com.util.pay;

/**
 * 和Position有关的常量 - 用于确定对话框的位置（有左右/上下的对齐）
 */ 
final public class Position {
	/** dialog的排列方向（水平的），左对齐 */
	private static final int LEFT = 9;
	/** dialog的排列方向（水平的），右对齐 */
	private static final int RIGHT = 11;
	/** dialog的排列方向（垂直的），上对齐 */
	private static final int TOP = 10;
	/** dialog的排列方向（垂直的），下对齐 */
	private static final int BOTTOM = 12;
	
	/** 保存手机水平方向的对齐方式的常量 */
	public static int[] POSTION_H = new int[2];
	/** 保存手机垂直方向的对齐方式的常量 */
	public static int[] POSTION_V = new int[2];
	
	static{
		POSTION_H[0] = LEFT;
		POSTION_H[1] = RIGHT;
		
		POSTION_V[0] = TOP;
		POSTION_V[1] = BOTTOM;
	}
}
