package com.brirovo.zkwx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirovo.zkwx.main.R;

public class RefreshActionBtn extends RelativeLayout{

	private ImageView m_icon;
	public RefreshActionBtn(Context context) {
		super(context);
		init (context);
	}

	public RefreshActionBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init (context);
	}

	public RefreshActionBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init (context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.refresh_action_btn, this);
		m_icon = (ImageView)findViewById(R.id.refreshBtn);
	}

	public void startRefresh(){
		//noinspection UnnecessaryParentheses
		if ((m_icon.getAnimation() == null) || m_icon.getAnimation().hasEnded()) {
			// The pivot is half the icon's own size, resolved when the animation first runs, so
			// it stays the centre even when this is called before layout.
			float pivotX = 0.5f;
			float pivotY = 0.5f;
			
			// 旋转中心是view的中心
			Animation ra = new RotateAnimation (
					0, 360, Animation.RELATIVE_TO_SELF, pivotX
					, Animation.RELATIVE_TO_SELF, pivotY);
			// One full turn per second. The linear interpolator keeps the speed constant.
			ra.setDuration(1000);
			// 重复次数，这里使用INFINITE表示无限次
			ra.setRepeatCount(Animation.INFINITE);
			// 设置插值器
			ra.setInterpolator(new LinearInterpolator());
			m_icon.startAnimation(ra);
		}
	}
	
	public void endRefresh(){
		m_icon.clearAnimation();
	}
	
	public boolean isRefreshing(){
		// endRefresh clears the animation, so this then returns false.
		Animation animation = m_icon.getAnimation();
		//noinspection UnnecessaryNullCheck
		return (animation != null) && (animation.hasEnded() == false);
	}
}
