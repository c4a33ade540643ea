package com.drarivik.commonlibrary;

/**
 * Generated resource holder; its values are set by the resource build.
 */
public final class R$attr
{
}
