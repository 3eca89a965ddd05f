/*
 * Collects a task form with a name, a start time, a task time, a task picked from a dialog and an
 * Easy/Norma/Hard mode. The title bar's right slot submits it: each field is checked and the
 * combined values are shown in a toast. The two time fields open a DateDialog and receive the
 * picked date as year-month-day text. The task field opens a UIAlertDialog whose confirm button
 * copies that class's static moshiStr into the field. Radio changes keep this activity's own
 * moshiStr in step with the checked button.
 */
package com.brirovo.zkwx.main.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.rili.DateDialog;
import com.brirovo.zkwx.rili.OnDatePickListener;
import com.brirovo.zkwx.rili.UIAlertDialog;
import com.brirovo.zkwx.util.MyToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SpacePageUpData extends Activity implements View.OnClickListener{
	
	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private TextView txt_title;
	private Button btn_right;
	private EditText updata_edt_mingcheng;
	private EditText updata_edt_kaishishijian;
	private EditText updata_edt_renwushijian;
	private EditText updata_edt_renwu;
	private RadioGroup updata_gruop_moshi;
	private RadioButton easy;
	private RadioButton norma;
	private RadioButton hard;
	/**
	 * Stays "Easy" until the radio group reports a change.
	 */
	private String moshiStr = "Easy";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionupdata);
		init();
	}

	@SuppressLint("NewApi")
	private void init(){
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);
		updata_edt_mingcheng = (EditText) findViewById(R.id.updata_edt_mingcheng);
		updata_edt_kaishishijian = (EditText) findViewById(R.id.updata_edt_kaishishijian);
		updata_edt_renwushijian = (EditText) findViewById(R.id.updata_edt_renwushijian);
		updata_edt_renwu = (EditText) findViewById(R.id.updata_edt_renwu);
		updata_gruop_moshi = (RadioGroup) findViewById(R.id.updata_gruop_moshi);
		easy = (RadioButton) findViewById(R.id.easy);
		norma = (RadioButton) findViewById(R.id.norma);
		hard = (RadioButton) findViewById(R.id.hard);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		lin_right.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_renwu));
		// Clearing the background leaves only the text, so the right slot reads as a text-only
		// submit action.
		btn_right.setBackgroundDrawable(null);
		btn_right.setText(getResources().getString(R.string.txt_tijiao));
		
		mytopview_lin_back.setOnClickListener(this);
		// Submit is wired to the lin_right container, not to btn_right directly.
		lin_right.setOnClickListener(this);
		updata_edt_kaishishijian.setOnClickListener(this);
		updata_edt_renwushijian.setOnClickListener(this);
		updata_edt_renwu.setOnClickListener(this);
		updata_gruop_moshi.setOnCheckedChangeListener(mChangeRadio);
	}
	
	/**
	 * Fields are checked in the order name, start time, task time, task. The first empty one gets
	 * its own toast and stops the method, so at most one warning shows per tap.
	 */
	private void tijiao() {
		String mingchengStr = updata_edt_mingcheng.getText().toString().trim();
		String kaishishijianStr = updata_edt_kaishishijian.getText().toString()
				.trim();
		String renwushijianStr = updata_edt_renwushijian.getText().toString()
				.trim();
		String renwuStr = updata_edt_renwu.getText().toString().trim();
		if (mingchengStr == null || mingchengStr.equals("")) {
			MyToast.toast(SpacePageUpData.this, "任务名称为空，请重新填写");
			return;
		}
		if (kaishishijianStr == null || kaishishijianStr.equals("")) {
			MyToast.toast(SpacePageUpData.this, "开始时间为空，请重新填写");
			return;
		}
		if (renwushijianStr == null || renwushijianStr.equals("")) {
			MyToast.toast(SpacePageUpData.this, "任务时间为空，请重新填写");
			return;
		}
		if (renwuStr == null || renwuStr.equals("")) {
			MyToast.toast(SpacePageUpData.this, "任务为空，请重新填写");
			return;
		}
		// Values are joined with no separators in the order name, start time, mode, task time,
		// task. For example, name A, times T1 and T2, mode Hard and task B give "=AT1HardT2B"
		// after the prefix. Nothing is sent anywhere else.
		MyToast.toast(SpacePageUpData.this, "提交成功" + "=" + mingchengStr
				+ kaishishijianStr + moshiStr + renwushijianStr
				+ renwuStr);
	}

	private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids are compared against the buttons' own getId() values, and an unmatched id such
			// as the -1 RadioGroup passes on clearCheck leaves moshiStr unchanged.
			if(checkedId == easy.getId()){
				moshiStr = "Easy";
			}else if(checkedId == norma.getId()){
				moshiStr = "Norma";
			}else if(checkedId == hard.getId()){
				moshiStr = "Hard";
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.lin_right:
			tijiao();
			break;
		case R.id.updata_edt_kaishishijian:
			setDate(updata_edt_kaishishijian);
			break;
		case R.id.updata_edt_renwushijian:
			setDate(updata_edt_renwushijian);
			break;
		case R.id.updata_edt_renwu:
			setRenwu(updata_edt_renwu);
			break;
		}

	}
	
	private void setDate(final EditText edt){
		//	日期控件
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");       
		// The dialog title is today's date in the year/month/day pattern above, taken once when
		// the dialog opens.
		String    timeStr    =    formatter.format(new Date());
		DateDialog   dialog   =   new  DateDialog(SpacePageUpData.this).builder();
		dialog.setTitle(timeStr);
		Calendar d = Calendar.getInstance();
		// Calendar.MONTH counts January as 0, hence the +1 before presetting the dialog to today.
		dialog.setDate(d.get(Calendar.YEAR),
			       1 + d.get(Calendar.MONTH),
			       d.get(Calendar.DAY_OF_MONTH));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setPositiveButton(null, new OnDatePickListener() {
			@Override
			public void onDatePick(int year, int month, int day) {
				// Values are appended as received with no zero padding, so month 3 and day 7 end
				// in "-3-7" rather than "-03-07".
				edt.setText(new StringBuilder().append(year)
						.append("-").append(month).append("-")
						.append(day).toString());
			}
		});
		dialog.show();
	}
	
	private void setRenwu(final EditText edt){
		//任务弹出框
		UIAlertDialog dialog = new UIAlertDialog(SpacePageUpData.this);
		dialog.setTitle("请选择任务");
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}, new int[] { getResources().getColor(R.color.lanse) });
		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The text comes from a static field on UIAlertDialog, so it is whatever
						// any instance last stored there; cancel leaves the field untouched.
						edt.setText(UIAlertDialog.moshiStr);
					}
				}, new int[] { getResources().getColor(R.color.lanse) });
		dialog.show();
	}

}
