package com.alterel.adsideicon;

public final class R {
}
