/*
 * Year, month and day picker in a dialog. builder() inflates the views and creates the Dialog, so
 * it has to run before any setter or show(). Changing the year or month re-runs updateDays, which
 * sets the day range to the length of that month. The positive button reports the picked values
 * with the month counted 1-12.
 */
package com.brirovo.zkwx.rili;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

import java.util.Calendar;

/**
 * 年月日选择框：new DateDialog(context).builder() 后设置标题、日期和确定按钮，再 show()。
 * 月份为 1-12，日的范围随年月变化。
 */
public class DateDialog {
	private Context mContext;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private TextView txt_ok;
	private NumberPicker np_year;
	private NumberPicker np_month;
	private NumberPicker np_day;

	public DateDialog(Context context) {
		mContext = context;
	}

	public DateDialog builder() {
		View view = View.inflate(mContext, R.layout.dialog_date, null);
		txt_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		txt_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		txt_ok = (TextView) view.findViewById(R.id.tv_sure);
		np_year = (NumberPicker) view.findViewById(R.id.np_year);
		np_month = (NumberPicker) view.findViewById(R.id.np_month);
		np_day = (NumberPicker) view.findViewById(R.id.np_day);
		// The year picker covers 1900 to 2100 inclusive.
		np_year.setMinValue(1900);
		np_year.setMaxValue(2100);
		np_month.setMinValue(1);
		np_month.setMaxValue(12);
		np_day.setMinValue(1);
		// Only year and month are listened to, because only they change how many days the month
		// has.
		NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		np_year.setOnValueChangedListener(change);
		np_month.setOnValueChangedListener(change);
		txt_cancel.setText("取消");
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(mContext, R.style.AlertViewStyle);
		dialog.setContentView(view);
		return this;
	}

	/** 按所选年月设置日的最大值 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Clearing first means only the year and month set below decide the result.
		c.clear();
		// Calendar months start at 0, so picker month 2 becomes index 1.
		c.set(np_year.getValue(), np_month.getValue() - 1, 1);
		// February gives 29 in a leap year and 28 otherwise. NumberPicker clamps a current value
		// above the new maximum, so day 31 becomes 30 when April is picked.
		np_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public DateDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	/** month 为 1-12 */
	public DateDialog setDate(int year, int month, int day) {
		// setValue does not fire the change listener, so updateDays is called here. Year and month
		// must be set before it, and the day after it, so the day fits inside the new range.
		np_year.setValue(year);
		np_month.setValue(month);
		updateDays();
		np_day.setValue(day);
		return this;
	}

	public DateDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** 确定按钮，文字为空时显示“确定”；点击后回报所选日期（月份 1-12） */
	public DateDialog setPositiveButton(String text, final OnDatePickListener listener) {
		txt_ok.setText(TextUtils.isEmpty(text) ? "确定" : text);
		txt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onDatePick(np_year.getValue(), np_month.getValue(), np_day.getValue());
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
