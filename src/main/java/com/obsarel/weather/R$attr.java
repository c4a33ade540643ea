package com.obsarel.weather;

/**
 * Holds no ids. The styleable arrays carry their own attribute values.
 */
public final class R$attr {
}
