package com.torritra.helper.scrolling;

/**
 * Colour helper for scroll-driven fades.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /**
     * Returns baseColor with its alpha replaced by alpha (0..1, clamped). 0.5 on 0xFF3366CC gives
     * 0x7F3366CC.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
