/*
 * Eases animation progress with a viscous-fluid curve: exponential acceleration over the first
 * eighth of the input, then exponential decay toward 1. The static constants rescale the curve so
 * an input of 1 lands on 1.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.util;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {
    /* Viscous fluid constants */
    private final static float tensionScale = 8.0f;
    private final static float startScale;
    private final static float endOffset;

    static {
        // must be set to 1.0 (used in viscousFluid())
        startScale = 1.0f / viscousFluid(1.0f);
        // account for very small floating-point error
        endOffset = 1.0f - startScale * viscousFluid(1.0f);
    }

    private static float viscousFluid(float x) {
        x *= tensionScale;
        // Below x = 1 (input under 1/8), e.g. input 0.0625 gives x = 0.5 and 0.5 - (1 - e^-0.5) ≈
        // 0.107; at x = 1 both branches meet at 1/e.
        if (x < 1.0f) x -= (1.0f - (float) Math.exp(-x));
        else {
            float start = 0.36787945f;// 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float input) {
        final float interpolated = startScale * viscousFluid(input);
        // Only positive values get the offset, so input 0, where viscousFluid returns exactly 0,
        // still maps to 0.
        if (interpolated > 0) {
            return interpolated + endOffset;
        }
        return interpolated;
    }
}
