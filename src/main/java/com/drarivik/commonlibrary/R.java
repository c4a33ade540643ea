package com.drarivik.commonlibrary;

public final class R
{
}
