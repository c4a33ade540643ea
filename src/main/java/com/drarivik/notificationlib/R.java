package com.drarivik.notificationlib;

public final class R {
}
