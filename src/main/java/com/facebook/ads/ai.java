package com.facebook.ads;

import org.json.JSONObject;

/**
 * An image reference: its URL and associated width and height.
 */
public final class ai {

  /**
   * The image URL.
   */
  public final String a;

  /**
   * The image width.
   */
  final int b;

  /**
   * The image height.
   */
  final int c;

  public ai(String url, int width, int height) {
    this.a = url;
    this.b = width;
    this.c = height;
  }

  /**
   * Returns null for a null object.
   */
  public static ai h(JSONObject jsonObject) {
    if (jsonObject != null) {
      String url = jsonObject.optString("url");
      if (url != null) {
        // A missing width or height becomes 0 rather than failing.
        int width = jsonObject.optInt("width", 0);
        int height = jsonObject.optInt("height", 0);
        return new ai(url, width, height);
      }
    }
    return null;
  }
}
