/*
 * Builds slide animations for views. Horizontal slides come from the platform's AnimationUtils in
 * and out animations, each wrapped in an AnimationSet with a fixed 250 ms duration. Vertical
 * slides are TranslateAnimations measured in multiples of the view's own height, with a duration
 * the caller gives. The four horizontal entry points each pass a signed code to one private
 * builder. The builder picks in or out from the sign and the side from the parity. mkAnimationSet
 * groups any number of animations and returns null when given none.
 */
package com.renravex.yzkj.utils.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class FDAnimation {

    private FDAnimation() {
    }

    public static Animation inLTR(Context context) {
        return customeAnimation(context, 2);
    }

    public static Animation inRTL(Context context) {
        return customeAnimation(context, 1);
    }

    public static Animation outLTR(Context context) {
        return customeAnimation(context, -2);
    }

    public static Animation outRTL(Context context) {
        return customeAnimation(context, -1);
    }

    /**
     * Positive codes build an "in" animation and zero or negative codes build an "out" one. Even
     * codes (2, -2) make leftToRight true and odd codes (1, -1) make it false. leftToRight is passed
     * as the second argument of makeInAnimation (fromLeft) and makeOutAnimation (toRight).
     */
    private static Animation customeAnimation(Context context, int drawerDirection) {
        // Java's % keeps the sign of the left operand, so -2 % 2 is 0 and -1 % 2 is -1. The parity
        // test therefore still works for the negative "out" codes.
        boolean leftToRight = (drawerDirection % 2 == 0);
        if (drawerDirection > 0) {
            final Animation frameAnimation = AnimationUtils.makeInAnimation(context, leftToRight);
            final AnimationSet sets = mkAnimationSet(true, frameAnimation);
            // The set's duration overrides the duration AnimationUtils gave its child, so every
            // horizontal slide runs 250 ms.
            sets.setDuration(250);
            return sets;
        } else {
            final Animation frameAnimation = AnimationUtils.makeOutAnimation(context, leftToRight);
            final AnimationSet sets = mkAnimationSet(true, frameAnimation);
            sets.setDuration(250);
            return sets;
        }
    }
    
    public static Animation inTTB(int duration){
		// Y moves from -1.0 (one full own height above) to 0 while X stays put, so the view drops
		// in from the top.
		TranslateAnimation tran= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		tran.setDuration(duration);
		return tran;
	}
    
    public static Animation outTTB(int duration){
		// Y moves from 0 to +1.0, so the view slides down and out of its own bounds.
		TranslateAnimation tran= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		tran.setDuration(duration);
		return tran;
	}

    public static Animation inBTT(int duration){
		// Y starts one own height below (+1.0) and ends at 0, so the view rises in from the
		// bottom.
		TranslateAnimation tran= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		tran.setDuration(duration);
		return tran;
	}
    
    public static Animation outBTT(int duration){
		// Y moves from 0 to -1.0, so the view leaves upward.
		TranslateAnimation tran= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		tran.setDuration(duration);
		return tran;
	}
	
	public static AnimationSet mkAnimationSet(boolean shareInterpolator, Animation... animations) {
		AnimationSet animationSet;
		// Callers that pass no animations get null and must check for it. customeAnimation always
		// passes one, so it never sees null.
		if (animations.length == 0) {
			animationSet = null;
		}
		else {
			animationSet = new AnimationSet(shareInterpolator);
			for (int idx=0; idx<animations.length; ++idx)
				animationSet.addAnimation(animations[idx]);
		}

		return animationSet;
	}
}
