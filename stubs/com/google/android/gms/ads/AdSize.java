package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the ad SDK is not served here): only the two sizes
 * the app names. No ad is shown anywhere.
 */
public final class AdSize {
    /**
     * The ad SDK's AdSize has more sizes and getWidth/getHeight.
     */
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
