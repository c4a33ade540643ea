/*
 * Maps color keyword strings to RGB integers, with lookups going through lookupColor. The table is
 * filled once in a static initializer when the class loads and is only read afterwards. Values are
 * packed as 0xRRGGBB with no alpha byte, so a caller that needs an opaque Android color must add
 * the alpha itself.
 */
package com.drarivik.launcher.svgandroid;

import java.util.HashMap;

public final class ColorNames
{
    /**
     * Keys are stored only in lowercase and HashMap matching is exact, so "Red" or " red" are not
     * found; callers must normalize a name before looking it up.
     */
    private static HashMap<String, Integer> colorMap = new HashMap<String, Integer>();

    /**
     * Runs once during class initialization, before any lookupColor call can read the map.
     */
    static
    {
        // color name table -- will be used to lookup colors by name
        colorMap.put("aliceblue", 0xf0f8ff);
        // Each int literal is autoboxed to an Integer on insertion; 0xfaebd7 splits into red 0xfa,
        // green 0xeb and blue 0xd7, with the top alpha byte left at zero.
        colorMap.put("antiquewhite", 0xfaebd7);
        colorMap.put("aqua", 0x00ffff);
        colorMap.put("aquamarine", 0x7fffd4);
        colorMap.put("azure", 0xf0ffff);
        colorMap.put("beige", 0xf5f5dc);
        colorMap.put("bisque", 0xffe4c4);
        // Black is stored as 0, which is a real value, so callers must test the result for null
        // rather than for zero to tell a missing name from black.
        colorMap.put("black", 0x000000);
        colorMap.put("blanchedalmond", 0xffebcd);
        colorMap.put("blue", 0x0000ff);
        colorMap.put("blueviolet", 0x8a2be2);
        colorMap.put("brown", 0xa52a2a);
        colorMap.put("burlywood", 0xdeb887);
        colorMap.put("cadetblue", 0x5f9ea0);
        colorMap.put("chartreuse", 0x7fff00);
        colorMap.put("chocolate", 0xd2691e);
        colorMap.put("coral", 0xff7f50);
        colorMap.put("cornflowerblue", 0x6495ed);
        colorMap.put("cornsilk", 0xfff8dc);
        colorMap.put("crimson", 0xdc143c);
        // Several keys hold the same value, cyan and aqua here, so the map only works one way and
        // cannot turn a value back into a single name.
        colorMap.put("cyan", 0x00ffff);
        colorMap.put("darkblue", 0x00008b);
        colorMap.put("darkcyan", 0x008b8b);
        colorMap.put("darkgoldenrod", 0xb8860b);
        // The darkgray and darkgrey spellings are separate keys with equal values, as are the
        // other gray/grey pairs below, so either spelling resolves.
        colorMap.put("darkgray", 0xa9a9a9);
        colorMap.put("darkgreen", 0x006400);
        colorMap.put("darkgrey", 0xa9a9a9);
        colorMap.put("darkkhaki", 0xbdb76b);
        colorMap.put("darkmagenta", 0x8b008b);
        colorMap.put("darkolivegreen", 0x556b2f);
        colorMap.put("darkorange", 0xff8c00);
        colorMap.put("darkorchid", 0x9932cc);
        colorMap.put("darkred", 0x8b0000);
        colorMap.put("darksalmon", 0xe9967a);
        colorMap.put("darkseagreen", 0x8fbc8f);
        colorMap.put("darkslateblue", 0x483d8b);
        colorMap.put("darkslategray", 0x2f4f4f);
        colorMap.put("darkslategrey", 0x2f4f4f);
        colorMap.put("darkturquoise", 0x00ced1);
        colorMap.put("darkviolet", 0x9400d3);
        colorMap.put("deeppink", 0xff1493);
        colorMap.put("deepskyblue", 0x00bfff);
        colorMap.put("dimgray", 0x696969);
        colorMap.put("dimgrey", 0x696969);
        colorMap.put("dodgerblue", 0x1e90ff);
        colorMap.put("firebrick", 0xb22222);
        colorMap.put("floralwhite", 0xfffaf0);
        colorMap.put("forestgreen", 0x228b22);
        // Fuchsia and magenta hold the same value 0xff00ff, just as aqua and cyan do.
        colorMap.put("fuchsia", 0xff00ff);
        colorMap.put("gainsboro", 0xdcdcdc);
        colorMap.put("ghostwhite", 0xf8f8ff);
        colorMap.put("gold", 0xffd700);
        colorMap.put("goldenrod", 0xdaa520);
        colorMap.put("gray", 0x808080);
        colorMap.put("green", 0x008000);
        colorMap.put("greenyellow", 0xadff2f);
        colorMap.put("grey", 0x808080);
        colorMap.put("honeydew", 0xf0fff0);
        colorMap.put("hotpink", 0xff69b4);
        colorMap.put("indianred", 0xcd5c5c);
        colorMap.put("indigo", 0x4b0082);
        colorMap.put("ivory", 0xfffff0);
        colorMap.put("khaki", 0xf0e68c);
        colorMap.put("lavender", 0xe6e6fa);
        colorMap.put("lavenderblush", 0xfff0f5);
        colorMap.put("lawngreen", 0x7cfc00);
        colorMap.put("lemonchiffon", 0xfffacd);
        colorMap.put("lightblue", 0xadd8e6);
        colorMap.put("lightcoral", 0xf08080);
        colorMap.put("lightcyan", 0xe0ffff);
        colorMap.put("lightgoldenrodyellow", 0xfafad2);
        colorMap.put("lightgray", 0xd3d3d3);
        colorMap.put("lightgreen", 0x90ee90);
        colorMap.put("lightgrey", 0xd3d3d3);
        colorMap.put("lightpink", 0xffb6c1);
        colorMap.put("lightsalmon", 0xffa07a);
        colorMap.put("lightseagreen", 0x20b2aa);
        colorMap.put("lightskyblue", 0x87cefa);
        colorMap.put("lightslategray", 0x778899);
        colorMap.put("lightslategrey", 0x778899);
        colorMap.put("lightsteelblue", 0xb0c4de);
        colorMap.put("lightyellow", 0xffffe0);
        // Lime is full-intensity green 0x00ff00, while the key green is stored as 0x008000, about
        // half intensity, so the two names give different colors.
        colorMap.put("lime", 0x00ff00);
        colorMap.put("limegreen", 0x32cd32);
        colorMap.put("linen", 0xfaf0e6);
        colorMap.put("magenta", 0xff00ff);
        colorMap.put("maroon", 0x800000);
        colorMap.put("mediumaquamarine", 0x66cdaa);
        colorMap.put("mediumblue", 0x0000cd);
        colorMap.put("mediumorchid", 0xba55d3);
        colorMap.put("mediumpurple", 0x9370db);
        colorMap.put("mediumseagreen", 0x3cb371);
        colorMap.put("mediumslateblue", 0x7b68ee);
        colorMap.put("mediumspringgreen", 0x00fa9a);
        colorMap.put("mediumturquoise", 0x48d1cc);
        colorMap.put("mediumvioletred", 0xc71585);
        colorMap.put("midnightblue", 0x191970);
        colorMap.put("mintcream", 0xf5fffa);
        colorMap.put("mistyrose", 0xffe4e1);
        colorMap.put("moccasin", 0xffe4b5);
        colorMap.put("navajowhite", 0xffdead);
        colorMap.put("navy", 0x000080);
        colorMap.put("oldlace", 0xfdf5e6);
        colorMap.put("olive", 0x808000);
        colorMap.put("olivedrab", 0x6b8e23);
        colorMap.put("orange", 0xffa500);
        colorMap.put("orangered", 0xff4500);
        colorMap.put("orchid", 0xda70d6);
        colorMap.put("palegoldenrod", 0xeee8aa);
        colorMap.put("palegreen", 0x98fb98);
        colorMap.put("paleturquoise", 0xafeeee);
        colorMap.put("palevioletred", 0xdb7093);
        colorMap.put("papayawhip", 0xffefd5);
        colorMap.put("peachpuff", 0xffdab9);
        colorMap.put("peru", 0xcd853f);
        colorMap.put("pink", 0xffc0cb);
        colorMap.put("plum", 0xdda0dd);
        colorMap.put("powderblue", 0xb0e0e6);
        colorMap.put("purple", 0x800080);
        colorMap.put("red", 0xff0000);
        colorMap.put("rosybrown", 0xbc8f8f);
        colorMap.put("royalblue", 0x4169e1);
        colorMap.put("saddlebrown", 0x8b4513);
        colorMap.put("salmon", 0xfa8072);
        colorMap.put("sandybrown", 0xf4a460);
        colorMap.put("seagreen", 0x2e8b57);
        colorMap.put("seashell", 0xfff5ee);
        colorMap.put("sienna", 0xa0522d);
        colorMap.put("silver", 0xc0c0c0);
        colorMap.put("skyblue", 0x87ceeb);
        colorMap.put("slateblue", 0x6a5acd);
        colorMap.put("slategray", 0x708090);
        colorMap.put("slategrey", 0x708090);
        colorMap.put("snow", 0xfffafa);
        colorMap.put("springgreen", 0x00ff7f);
        colorMap.put("steelblue", 0x4682b4);
        colorMap.put("tan", 0xd2b48c);
        colorMap.put("teal", 0x008080);
        colorMap.put("thistle", 0xd8bfd8);
        colorMap.put("tomato", 0xff6347);
        colorMap.put("turquoise", 0x40e0d0);
        colorMap.put("violet", 0xee82ee);
        colorMap.put("wheat", 0xf5deb3);
        // White is 0xffffff. Passed straight to Android as a color int it would be a fully
        // transparent pixel, not opaque white. ORing in 0xff000000 gives 0xffffffff, which is
        // opaque white.
        colorMap.put("white", 0xffffff);
        colorMap.put("whitesmoke", 0xf5f5f5);
        colorMap.put("yellow", 0xffff00);
        colorMap.put("yellowgreen", 0x9acd32);
    };

    /**
     * Returns the boxed value on an exact key match, or null when the name is absent. A null name
     * also yields null, since HashMap accepts null keys and none is stored. Assigning the result
     * straight to an int throws NullPointerException on a miss.
     */
    public static Integer lookupColor(String colorName)
    {
        return colorMap.get(colorName);
    }
}
