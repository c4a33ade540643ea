package com.drasator;

/**
 * Kinds of layer; reordering the constants changes their ordinal values.
 */
enum Layer$LayerType {
    PreComp, Solid, Image, Null, Shape, Text, Unknown
}
