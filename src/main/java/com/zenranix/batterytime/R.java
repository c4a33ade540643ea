package com.zenranix.batterytime;

public final class R {
}
