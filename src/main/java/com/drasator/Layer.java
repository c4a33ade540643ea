/*
 * Holds the data of one animation layer in final fields: its shapes, masks, transform, solid
 * background size and colour, time stretch, keyframes, matte settings and in/out frames. Callers
 * build a layer through the package-visible constructor, which forwards every argument to the
 * private one. The toString methods produce a multi-line text dump. That dump resolves the parent
 * chain by asking the owning composition for each parentIndex in turn, so the composition must
 * already be able to look up layers by id before a layer is printed.
 */
package com.drasator;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class Layer {
    static {
        Layer.class.getSimpleName();
    }

    final List<Object> shapes;
    /**
     * Kept only to resolve parent indices to layers when printing.
     */
    private final LottieAnimationInfo composition;
    final String name;
    final List<Mask> masks;
    final long index;
    final LayerType layerType;
    /**
     * Matched against other layers' ids through composition.layerById; a value with no matching
     * layer means this layer has no parent.
     */
    final long parentIndex;
    final String refId;
    final Transform transform;
    final int width;
    final int height;
    final int solidColor;
    final float timeStretch;
    final List<Keyframes<Float>> keyframes;
    final MatteType matteType;
    final boolean hidden;
    final boolean hasMatte;
    final float inFrame;
    final float outFrame;

    // The trailing byte only distinguishes this constructor from the private one.
    Layer(List shapes, LottieAnimationInfo composition, String name, long index, LayerType layerType, long parentIndex, String refId, List masks, Transform transform, int width, int height, int solidColor, float timeStretch, List keyframes, MatteType matteType, boolean hidden, boolean hasMatte, float inFrame, float outFrame, byte b) {
        this(shapes, composition, name, index, layerType, parentIndex, refId, masks, transform, width, height, solidColor, timeStretch, keyframes, matteType, hidden, hasMatte, inFrame, outFrame);
    }

    private Layer(List<Object> shapes, LottieAnimationInfo composition, String name, long index, LayerType layerType, long parentIndex, String refId, List<Mask> masks, Transform transform, int width, int height, int solidColor, float timeStretch, List<Keyframes<Float>> keyframes, MatteType matteType, boolean hidden, boolean hasMatte, float inFrame, float outFrame) {
        this.shapes = shapes;
        this.composition = composition;
        this.name = name;
        this.index = index;
        this.layerType = layerType;
        this.parentIndex = parentIndex;
        this.refId = refId;
        this.masks = masks;
        this.transform = transform;
        this.width = width;
        this.height = height;
        this.solidColor = solidColor;
        this.timeStretch = timeStretch;
        this.keyframes = keyframes;
        this.matteType = matteType;
        this.hidden = hidden;
        this.hasMatte = hasMatte;
        this.inFrame = inFrame;
        this.outFrame = outFrame;
    }

    @Override
    public String toString() {
        // Same dump with no indentation.
        return this.toString("");
    }

    /**
     * The prefix goes in front of the lines so a caller can indent this layer inside a larger
     * dump.
     */
    final String toString(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(this.name).append("\n");
        Layer l = this.composition.layerById(this.parentIndex);
        Layer pl;
        if (l != null) {
            sb.append("\t\tParents: ").append(l.name);
            // The loop follows parentIndex links upward until a lookup returns null. For layer C
            // whose parent is B, whose parent is A, this prints "Parents: B->A".
            for (pl = this.composition.layerById(l.parentIndex); pl != null; pl = this.composition.layerById(pl.parentIndex)) {
                sb.append("->").append(pl.name);
            }
            sb.append(prefix).append("\n");
        }

        if (!this.masks.isEmpty()) {
            sb.append(prefix).append("\tMasks: ").append(this.masks.size()).append("\n");
        }

        // Only printed when both dimensions are nonzero. For example, 100, 50 and colour
        // 0xFF00FF00 give "100x50 FF00FF00". Locale.US keeps the digits ASCII.
        if (this.width != 0 && this.height != 0) {
            sb.append(prefix).append("\tBackground: ").append(String.format(Locale.US, "%dx%d %X\n", this.width, this.height, this.solidColor));
        }

        if (!this.shapes.isEmpty()) {
            sb.append(prefix).append("\tShapes:\n");
            Iterator sl = this.shapes.iterator();
            while (sl.hasNext()) {
                // Each shape is printed with its own toString.
                Object s = sl.next();
                sb.append(prefix).append("\t\t").append(s).append("\n");
            }
        }
        return sb.toString();
    }

    enum LayerType {
        PreComp, Solid, Image, Null, Shape, Text, Unknown
    }

    enum MatteType {
        None, Add, Invert, Unknown
    }
}
