/*
 * Shows a screen with the shared top bar and one button. The back area closes the activity, the
 * title comes from resources and the right-hand area is hidden. Tapping the button only shows a
 * short toast with fixed text.
 */
package com.brirovo.zkwx.main.question;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;

//题库
public class QuestionCiKu extends Activity {
	private LinearLayout mytopview_lin_back;

	private Button btn_right;
	private LinearLayout lin_right;
	private TextView txt_title;
	Button questionciku_sousuo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionciku);
		
		// init must run after setContentView, because it looks up views in the inflated layout.
		// Before that, findViewById returns null and the calls on the results would throw.
		init();
	}
	private void init() {
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_ciku));
		// This screen offers no right-hand action, so that part of the top bar is hidden.
		lin_right.setVisibility(View.GONE);
		mytopview_lin_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//搜索题库
		questionciku_sousuo = (Button) findViewById(R.id.questionciku_sousuo);
		questionciku_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MyToast shows the fixed text, and nothing else happens on tap.
				MyToast.toast(QuestionCiKu.this, "未添加");
			}
		});
	}
}
