/*
 * Counts down on a TextView, keeping it disabled while ticking and enabling it again with the end
 * string once done. Each tick rebuilds the label from one string resource plus the whole seconds
 * left. The optional colours are applied only when nonzero.
 */
package com.brirovo.zkwx.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

/**
 * 倒计时 类
 */

public class MyCountTimer extends CountDownTimer {
	// 倒计时
	public static final int TIME_COUNT = 61000;
	// 控件
	private TextView txt;
	// 上下文
	private Context context;
	private int endStrRid;

	private int normalColor;
	private int timingColor;

	/**
	 * 构造函数
	 * 
	 * @param millisInFuture
	 *            总时间
	 * @param countDownInterval
	 *            间隔时间
	 */
	public MyCountTimer(Context context, long millisInFuture, long countDownInterval, TextView txt, int endStrRid) {
		super(millisInFuture, countDownInterval);
		this.txt = txt;
		this.endStrRid = endStrRid;
		this.context = context;
	}

	/**
	 * 构造函数
	 * 
	 * @param txt
	 *            控件
	 * @param endStrRid
	 *            倒计时结束之后显示的字符串
	 */
	public MyCountTimer(TextView txt, int endStrRid) {
		// Runs TIME_COUNT milliseconds in one-second steps. context stays null, so each tick uses
		// the view's own context.
		super(TIME_COUNT, 1000);
		this.txt = txt;
		this.endStrRid = endStrRid;
	}

	/**
	 * 构造函数
	 * 
	 * @param txt
	 *            控件
	 */
	public MyCountTimer(TextView txt) {
		this(txt, R.string.txt_getcaptcha);
	}

	/**
	 * Zero means unset: the other constructors leave both colours at 0, so with them the text
	 * colour is never changed.
	 */
	public MyCountTimer(TextView txt, int normalColor, int timingColor) {
		this(txt);
		this.normalColor = normalColor;
		this.timingColor = timingColor;
	}

	/**
	 * 倒计时结束
	 */
	@Override
	public void onFinish() {
		if (normalColor != 0)
			txt.setTextColor(normalColor);
		txt.setText(endStrRid);
		txt.setEnabled(true);// 重新获得点击
	}

	/**
	 * 倒计时显示
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		if (timingColor != 0)
			txt.setTextColor(timingColor);
		txt.setEnabled(false);// 防止重复点击
		// 未传入上下文时使用控件自身的上下文
		Context ctx = context != null ? context : txt.getContext();
		// Integer division drops the fraction, so 5400 ms left shows as (5s).
		txt.setText(ctx.getResources().getString(endStrRid) + "(" + millisUntilFinished / 1000 + "s)");
	}

}
