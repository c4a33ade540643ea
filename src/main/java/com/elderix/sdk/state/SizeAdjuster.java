package com.elderix.sdk.state;

import java.math.BigDecimal;

/**
 * SizeAdjuster calculates specific size according to their screen size.  
 *
 */
public class SizeAdjuster {
    
    // Default value of AspectRatio.
    private static AspectRatio defaultRatio = AspectRatio.RATIO_178;
    // Width.
    protected int width = 0;
    // Height.
    protected int height = 0;
    // Aspect Radio.
    protected AspectRatio ratio = defaultRatio;
    // screen profile
    protected float scale = 1.0F;
    // The adjustment factor. 
    protected double factor = 1.0D;
    // size reference
    protected int[] sizes = null;
    // flag to keep the aspect ratio or not.
    protected boolean keepAspect = false;

    /**
     * Gets width of the applied size produced.
     * @return              The applied width.
     */
    public final int getWidth() {
        return this.width;
    }
    
    /**
     * Gets height of the applied size produced.
     * @return              The applied height.
     */
    public final int getHeight() {
        return this.height;
    }
    
    /**
     * Calculates the aspect ratio. 
     * @param x             The first operand. Normally width.
     * @param y             The second operand. Normally height.
     * @return				The ratio.
     */
    protected final double calculateRatio(int x, int y) {
        // Rounding mode 4 is HALF_UP to two places. For example, 1920/1080 gives 1.78, which maps
        // to RATIO_178, and 1280/800 gives 1.60, which maps to RATIO_16. If y is 0, the quotient
        // is infinite and the BigDecimal constructor throws.
        BigDecimal d = (new BigDecimal((double) x / y)).setScale(2, 4);
        double r = d.doubleValue();

        // Each threshold is checked from widest to narrowest. Any ratio below the RATIO_16 bound
        // falls to RATIO_15.
        if (r >= 1.7799999713897705D) {
            this.ratio = AspectRatio.RATIO_178;
        }
        else if (r >= 1.6699999570846558D) {
            this.ratio = AspectRatio.RATIO_167;
        }
        else if (r >= 1.6D) {
            this.ratio = AspectRatio.RATIO_16;
        }
        else {
            this.ratio = AspectRatio.RATIO_15;
        }
        
        return r;
    }
    
    /**
     * Applies factor to adjust value of size.
     * @param sizeIndex		The index in the array of size.
     */
    protected final void applyFactor(int sizeIndex) {
        // The product is floored. For example, 101 with a factor of 0.5 gives 50.
        double a = (double)this.sizes[sizeIndex] * this.factor;
        this.sizes[sizeIndex] = (int) Math.floor(a);
    }
    
    /**
     * Halves the size and applies the scale, unless the aspect is kept.
     * @param sizeIndex			The index in the array of size.
     */
    protected final void halveSize(int sizeIndex) {
        int v = this.sizes[sizeIndex];     	
        if (this.keepAspect) {
            // Halving and then doubling gives back v, so a kept aspect leaves the size as it is.
            this.sizes[sizeIndex] = (int) Math.floor( (v / 2.0F) * 2.0F);
        } else {
            if (this.factor >= 1.0) {
            	this.sizes[sizeIndex] = (int) Math.floor((v / 2.0F) * this.scale);
            } else {
            	// This equals (factor + 3) / 4, which softens the shrink. For example, a factor of
            	// 0.6 gives 0.9, so v = 200 at scale 1.5 becomes 135.
            	double f = ((this.factor + 1.0D) / 2.0D + 1.0D) / 2.0D;
            	this.sizes[sizeIndex] = (int) Math.floor((v / 2.0F) * this.scale * f);
            }
        }
    }
    
}
