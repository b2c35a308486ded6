/*
 * Builds 200 ms alpha animations with an accelerating interpolator, fading between half and full
 * opacity, so views dim and restore rather than vanish; each call returns a new instance.
 */
package com.mitetor.finance.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 透明度动画工厂类
 */
public class AnimationFactory {
	
	// 渐显动画
	public Animation createFadeIn(){
		Animation fadeIn = new AlphaAnimation(0.5f, 1.0f);
		fadeIn.setDuration(200);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		return fadeIn;
	}
	
	// 渐隐动画
	public Animation createFadeOut(){
		Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
		fadeOut.setDuration(200);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		return fadeOut;
	}
	
}
