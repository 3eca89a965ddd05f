/*
 * Single-choice task dialog. Building it checks the first radio button and copies its text into
 * the static moshiStr. Each later check in the group overwrites moshiStr. The buttons call the
 * caller's listener and then close the dialog.
 */
package com.brirovo.zkwx.rili;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

/**
 * 任务选择框：三个任务单选，所选任务的文字放在 moshiStr 里。
 */
public class UIAlertDialog {
	/** 所选任务的文字，打开时为第一项 */
	public static String moshiStr;
	private Dialog dialog;
	private TextView txt_title;
	private Button btn_neg;
	private Button btn_pos;

	public UIAlertDialog(Context context) {
		View view = View.inflate(context, R.layout.layout_uidialog, null);
		txt_title = (TextView) view.findViewById(R.id.title);
		btn_neg = (Button) view.findViewById(R.id.btn_negative);
		btn_pos = (Button) view.findViewById(R.id.btn_positive);
		// The first radio's direct parent must be the RadioGroup, because that parent is cast and
		// gets the change listener.
		RadioButton first = (RadioButton) view.findViewById(R.id.radio_renwu1);
		first.setChecked(true);
		// moshiStr is static and shared by every instance, so each new dialog resets it to the
		// first option.
		moshiStr = first.getText().toString();
		((RadioGroup) first.getParent()).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				moshiStr = ((RadioButton) group.findViewById(checkedId)).getText().toString();
			}
		});
		dialog = new Dialog(context, R.style.AlertViewStyle);
		dialog.setContentView(view);
	}

	public UIAlertDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public UIAlertDialog setNegativeButton(String text, DialogInterface.OnClickListener listener, int[] colors) {
		setButton(btn_neg, text, listener, colors, DialogInterface.BUTTON_NEGATIVE);
		return this;
	}

	public UIAlertDialog setPositiveButton(String text, DialogInterface.OnClickListener listener, int[] colors) {
		setButton(btn_pos, text, listener, colors, DialogInterface.BUTTON_POSITIVE);
		return this;
	}

	/** colors[0] 为按钮文字颜色；点击后先回调再关闭 */
	private void setButton(Button btn, String text, final DialogInterface.OnClickListener listener,
			int[] colors, final int which) {
		btn.setText(text);
		// colors must hold at least one element; only colors[0] is used.
		btn.setTextColor(colors[0]);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener receives this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, so one
				// listener can serve both buttons.
				listener.onClick(dialog, which);
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
