/*
 * Builds a dialog in which the user picks one of two options and reports the pick through
 * OnMyKeChengListener. setCustomDialog must be called first, since it inflates the layout and
 * finds the views the other builder methods use. After that, setNegativeButton and
 * setPositiveButton are optional, and show comes last. The two option buttons set index and swap
 * their backgrounds and text colours, and OK passes the current index on. The Dialog sits in a
 * static field, so every instance shares it and the latest setCustomDialog call decides which
 * dialog is shown.
 */
package com.brirovo.zkwx.mydialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;

@SuppressLint("ResourceAsColor")
public class MyKeChengDialog
{
	private static Dialog dialog = null;
	private TextView txtCancel;
	private TextView txtOK;
	private Button mykechengdialog_zhongyao;
	private Button mykechengdialog_youyiwen;
	/**
	 * Starts at MY_KECHENG_ZHONGYAO, so pressing OK without touching either option reports that
	 * value.
	 */
	int index = HttpApi.MY_KECHENG_ZHONGYAO;
	private boolean titleState = false;

	/**
	 * Set by setNegativeButton so that show adds the default cancel button only when the caller
	 * did not.
	 */
	private boolean cancelState = false;
	
	private Context mContext;

	public MyKeChengDialog(Context context)
	{
		mContext = context;
		
		
	}

	@SuppressLint("ResourceAsColor")
	public MyKeChengDialog setCustomDialog()
	{
		View mView = View.inflate(mContext, R.layout.mykechengdialog, null);
		dialog = new Dialog(mContext, R.style.AlertViewStyle);
		dialog.setContentView(mView);
		mykechengdialog_zhongyao = (Button) mView.findViewById(R.id.mykechengdialog_zhongyao);
		mykechengdialog_youyiwen = (Button) mView.findViewById(R.id.mykechengdialog_youyiwen);
		txtCancel = (TextView) mView.findViewById(R.id.txt_cancel);
		txtOK = (TextView) mView.findViewById(R.id.txt_ok);
		mykechengdialog_zhongyao.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// The pressed option gets the "down" background and lanse text, and the other one
				// is reset to white text.
				index = HttpApi.MY_KECHENG_ZHONGYAO;
				mykechengdialog_zhongyao.setBackgroundResource(R.drawable.k_btn_back_down);
				mykechengdialog_youyiwen.setBackgroundResource(R.drawable.k_btn_back);
				mykechengdialog_zhongyao.setTextColor(mContext.getResources().getColor(R.color.lanse));
				mykechengdialog_youyiwen.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		});
		mykechengdialog_youyiwen.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				index = HttpApi.MY_KECHENG_YOUYIWEN;
				mykechengdialog_zhongyao.setBackgroundResource(R.drawable.k_btn_back);
				mykechengdialog_youyiwen.setBackgroundResource(R.drawable.k_btn_back_down);
				mykechengdialog_zhongyao.setTextColor(mContext.getResources().getColor(R.color.white));
				mykechengdialog_youyiwen.setTextColor(mContext.getResources().getColor(R.color.lanse));
			}
		});
		return this;
	}
	
	/**
	 * 设置取消按钮，监听事件或者为空
	 */
	public MyKeChengDialog setNegativeButton(final String text, final View.OnClickListener... listener)
	{
		cancelState = true;
		if (TextUtils.isEmpty(text))
		{
			txtCancel.setText("取消");
		} else
		{
			txtCancel.setText(text);
		}
		txtCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The listener varargs are optional; only the first one is called, and with none
				// the button only dismisses.
				if (listener.length > 0)
					listener[0].onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置确定按钮，默认确定
	 */
	public MyKeChengDialog setPositiveButton(final String text, final OnMyKeChengListener listener)
	{
		if (TextUtils.isEmpty(text))
		{
			txtOK.setText("确定");
		} else
		{
			txtOK.setText(text);
		}
		txtOK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Reports whichever option was last pressed at the moment OK is tapped, then
				// closes the dialog.
				listener.onMyKeChengPick(index);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 未设置取消按钮时使用默认取消按钮
	 */
	private void setLayout()
	{
		if (!cancelState)
		{
			// A null text gives the default "取消" label and a handler that only dismisses.
			setNegativeButton(null);
		}
	}


	/**
	 * 显示对话框
	 */
	public void show()
	{
		// Runs first so the cancel button always has a handler before the dialog appears.
		setLayout();
		dialog.show();
	}
	

	/**
	 * Receives MY_KECHENG_ZHONGYAO or MY_KECHENG_YOUYIWEN when OK is pressed.
	 */
	public interface OnMyKeChengListener {
		 void onMyKeChengPick(int index);
	   }

}
