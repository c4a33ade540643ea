package com.elderix.sdk.state;

/**
 * The aspect ratio of the adjusted size.
 *
 */
public enum AspectRatio {
	/**
	 * The ratio 16:9.
	 */
    RATIO_178,
    /**
     * The ratio 1.67:1.
     */
    RATIO_167,
    /**
     * The ratio 16:10.
     */
    RATIO_16, 
    /**
     * The ratio 1.5:1.
     */
    RATIO_15;
}
