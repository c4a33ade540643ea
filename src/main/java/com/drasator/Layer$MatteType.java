package com.drasator;

/**
 * Matte modes; None is its own constant, separate from Layer's hasMatte flag.
 */
enum Layer$MatteType {
    None, Add, Invert, Unknown
}
