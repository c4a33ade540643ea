package com.talvelor.sideslip.draglist;

/**
 * Maps a value, such as how deep the drag is in a scroll zone, to another value.
 */
public interface FloatTransform {
    /**
     * Maps a float value to another float value.
     *
     * @param input The value to map.
     * @return The mapped value.
     */
    public float scale(float input);
}
