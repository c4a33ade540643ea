/*
 * Maps integer weather codes to enum constants and, from each constant, derives a description
 * string resource, a font icon number or a drawable resource id. Every lookup by code goes through
 * getWeatherType, which scans values() for a matching index and falls back to NONE, so the static
 * predicates accept any int. The icon methods pick a day or night variant either from
 * NightTimeChecker or from an hour compared with sunrise and sunset. The overload taking hourly
 * and sun-phase data parses those times and delegates to the hour overload. The enum holds no
 * mutable state.
 */
package com.obsarel.weather.sdk.model;

import android.content.Context;

import com.obsarel.weather.R;
import com.obsarel.weather.card.NightTimeChecker;
import com.obsarel.weather.card.TemperatureUtils;
import com.obsarel.weather.sdk.SdkManager;

/**
 * 天气状况类型定义
 */
public enum KWeatherType {
    /**
     * Indices run from 1 to 72 in declaration order and are unique. getWeatherType returns the
     * first constant whose index matches, so a new constant needs an unused index, or one of the
     * two constants sharing it could never be looked up.
     */
    TORRENTIAL_RAIN(1),
    TORRENTIAL_RAIN_TO_DOWNPOUR(2),
    DOWNPOUR(3),
    DOWNPOUR_TO_RAINSTORM(4),
    RAINSTORM(5),
    RAINSTORM_TO_HEAVY_RAIN(6),
    HEAVY_RAIN(7),
    MODERATE_RAIN_TO_HEAVY_RAIN(8),
    MODERATE_RAIN(9),
    XY_TO_ZY(10),
    XY(11),
    MMY(12),
    DZY(13),
    ZZY(14),
    XZY(15),
    TDLY(16),
    DLY(17),
    ZLY(18),
    XLY(19),
    XXLY(20),
    DLZY(21),
    ZLZY(22),
    XLZY(23),
    WLWY(24),
    YYDDY(25),
    SY(26),
    YXY(27),
    ZY(28),
    DY(29),
    HDY(30),
    YT(31),
    TBYA(32),
    DW(33),
    ZW(34),
    XW(35),
    QSCB(36),
    SCB(37),
    ZDSC(38),
    SLSC(39),
    TDBX(40),
    TDBXTODBX(41),
    DBX(42),
    DBXTOBX(43),
    BX(44),
    BXTODX(45),
    DX(46),
    DXTOZX(47),
    ZX(48),
    XXTOZX(49),
    XX(50),
    LXXX(51),
    DYJX(52),
    ZYJX(53),
    XYJX(54),
    DZX(55),
    ZZX(56),
    XZX(57),
    XXZX(58),
    LJF(59),
    RDFB(60),
    JF(61),
    DMMY(62),
    ZDY(63),
    DDY(64),
    DYX(65),
    DDYBB(66),
    DBB(67),
    ZBB(68),
    XBB(69),
    DLYBB(70),
    ZLYBB(71),
    YM(72),
    /**
     * Sentinel for unknown codes: getWeatherType returns it for any index without a constant, and
     * its own index -1 also resolves to it. Every switch in this enum handles it only in its
     * default branch.
     */
    NONE(-1);

    /**
     * True exactly for indices 40 through 58 (TDBX to XXZX). The code first passes through
     * getWeatherType, so an unknown code becomes NONE, reaches default and gives false. DYJX, ZYJX
     * and XYJX (52 to 54) are also accepted by isTheSelectedRainType, so codes in that range
     * satisfy both predicates.
     */
    public static boolean isTheSelectedSnowType(final int type) {
        boolean isTheSelectedType = false;
        switch (getWeatherType(type)) {
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            case ZX:
            case DYJX:
            case ZYJX:
            case XYJX:
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                isTheSelectedType = true;
                break;
            default:
                isTheSelectedType = false;
                break;
        }
        return isTheSelectedType;
    }

    /**
     * True for indices 1 to 23, 52 to 54 and 62 to 71. For example, 16 (TDLY) and 66 (DDYBB)
     * return true, while 24 (WLWY) and 40 (TDBX) return false. An unknown code maps to NONE and
     * returns false.
     */
    public static boolean isTheSelectedRainType(final int type) {
        boolean isTheSelectedType = false;
        switch (getWeatherType(type)) {
            case DYJX:
            case ZYJX:
            case XYJX:
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case XY:
            case MMY:
            case DZY:
            case ZZY:
            case XZY:
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
            case XLY:
            case TDLY:
            case DLY:
            case ZLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                isTheSelectedType = true;
                break;
            default:
                isTheSelectedType = false;
                break;
        }
        return isTheSelectedType;
    }

    /**
     * True exactly for indices 24 through 32 (WLWY to TBYA), a range that overlaps neither the
     * snow nor the rain predicate. Codes 33 to 39, 59 to 61 and 72 satisfy none of the three
     * predicates.
     */
    public static boolean isTheSelectedRainSunnyType(final int type) {
        boolean isTheSelectedType = false;
        switch (getWeatherType(type)) {
            case WLWY:
            case YYDDY:
            case SY:
            case YXY:
            case ZY:
            case DY:
            case HDY:
            case YT:
            case TBYA:
                isTheSelectedType = true;
                break;
            default:
                isTheSelectedType = false;
                break;
        }
        return isTheSelectedType;
    }

    /**
     * Numeric code of the constant, set once by the constructor and compared by getWeatherType
     * when an int is mapped back to a constant.
     */
    private int index;

    KWeatherType(int index) {
        this.index = index;
    }

    /**
     * The code that getWeatherType maps back to this constant; -1 for NONE.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Linear scan over values(), which returns a fresh array on every call and compares up to 73
     * constants, with the first match winning. An index with no constant, such as 0 or 73, yields
     * NONE rather than null, so callers need no null check.
     */
    public static KWeatherType getWeatherType(int index) {
        KWeatherType[] types = KWeatherType.values();
        for (KWeatherType type : types) {
            if (type.getIndex() == index) {
                return type;
            }
        }
        return KWeatherType.NONE;
    }

    /**
     * Returns null in every case. Its only effect is that SdkManager.getInstance() creates the
     * manager singleton if none exists yet. Text is available through the Context overload.
     */
    public final String getWeatherDesc() {
        SdkManager.getInstance();
        return null;
    }

    /**
     * Resolves the id from getWeatherDescId through the context's resources. Returns null when
     * context is null or when the id is 0, which happens only for NONE. For example, DW resolves
     * obsarel_weather_desc_fog, while NONE yields null.
     */
    public final String getWeatherDesc(Context context) {
        String result = null;
        if (context != null) {
            int stringId = this.getWeatherDescId();
            if (stringId != 0) {
                result = context.getResources().getString(stringId);
            }
        }
        return result;
    }

    /**
     * Sorts all 72 weather constants into 17 description resources and leaves NONE at 0, which
     * getWeatherDesc(Context) treats as no description. The grouping does not follow the snow and
     * rain predicates: DYJX gets obsarel_weather_desc_big_rain, ZYJX gets
     * obsarel_weather_desc_mid_rain and XYJX gets obsarel_weather_desc_lit_rain, although all
     * three also count as snow. QSCB gets obsarel_weather_desc_dust here, but it shares its icon
     * number with JF in getWeatherIcon.
     */
    public final int getWeatherDescId() {
        int result = 0;
        switch (this) {
            case BX:
            case BXTODX:
            case DBX:
            case DBXTOBX:
            case DX:
            case DXTOZX:
            case TDBX:
            case TDBXTODBX:
                result = R.string.obsarel_weather_desc_big_snow;
                break;
            case ZX:
            case XXTOZX:
                result = R.string.obsarel_weather_desc_mid_snow;
                break;
            case DYJX:
            case HEAVY_RAIN:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case TORRENTIAL_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
                result = R.string.obsarel_weather_desc_big_rain;
                break;
            case ZYJX:
            case MODERATE_RAIN:
            case XY_TO_ZY:
                result = R.string.obsarel_weather_desc_mid_rain;
                break;
            case XX:
            case LXXX:
            case XZX:
            case XXZX:
            case DZX:
            case ZZX:
                result = R.string.obsarel_weather_desc_lit_snow;
                break;
            case XY:
            case MMY:
            case XYJX:
                result = R.string.obsarel_weather_desc_lit_rain;
                break;
            case XLZY:
            case XXLY:
            case TDLY:
            case XLY:
            case DLY:
            case ZLY:
            case DLZY:
            case ZLZY:
                result = R.string.obsarel_weather_desc_thu_rain;
                break;
            case XZY:
            case DZY:
            case ZZY:
                result = R.string.obsarel_weather_desc_sud_rain;
                break;
            case JF:
            case LJF:
            case RDFB:
                result = R.string.obsarel_weather_desc_storm;
                break;
            case QSCB:
            case SCB:
            case ZDSC:
            case SLSC:
                result = R.string.obsarel_weather_desc_dust;
                break;
            case DW:
            case XW:
            case ZW:
                result = R.string.obsarel_weather_desc_fog;
                break;
            case HDY:
            case TBYA:
            case YT:
                result = R.string.obsarel_weather_desc_overcast;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                result = R.string.obsarel_weather_desc_cloudy;
                break;
            case WLWY:
            case YYDDY:
                result = R.string.obsarel_weather_desc_sunny;
                break;
            case DYX:
            case DDY:
            case DMMY:
            case ZDY:
                result = R.string.obsarel_weather_desc_freezingrain;
                break;
            case DBB:
            case DDYBB:
            case XBB:
            case ZBB:
            case DLYBB:
            case ZLYBB:
                result = R.string.obsarel_weather_desc_hail;
                break;
            case YM:
                result = R.string.obsarel_weather_desc_haze;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 取得天气状况对应的字体icon对应的数字
     * @return 天气状况对应的字体icon对应的数字
     */
    public final int getWeatherIcon() {
        // Passing true means the variant for the SY, XZY and YYDDY groups, and for NONE, is
        // decided by NightTimeChecker.
        return getWeatherIcon(true);
    }

    /**
     * 取得天气状况对应的字体icon对应的数字
     * @param isNightTime 是否按当前夜间时间显示夜间图标
     * @return 天气状况对应的字体icon对应的数字
     */
    public final int getWeatherIcon(boolean isNightTime) {
        // Every constant has its own case, so default is reached only by NONE, which takes the
        // same values as YYDDY and WLWY. Every branch assigns a non-zero number, so the result is
        // never 0. Passing false skips NightTimeChecker through the short-circuit && and always
        // picks the non-night value, for example 61441 for SY and 61448 for XZY.
        int result = 0;
        switch (this) {
            // DYJX and ZYJX share 61455 with the rain group below, while XYJX shares 61456 with XY
            // and MMY, even though isTheSelectedSnowType accepts all three.
            case DYJX:
            case ZYJX:
                result = 61455;
                break;
            case HEAVY_RAIN:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case TORRENTIAL_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case XY_TO_ZY:
                result = 61455;
                break;
            case BXTODX:
            case BX:
            case DBX:
            case DBXTOBX:
            case DX:
            case TDBX:
            case DXTOZX:
            case TDBXTODBX:
            case ZX:
                result = 61445;
                break;
            case XY:
            case MMY:
            case XYJX:
                result = 61456;
                break;
            case LXXX:
            case XX:
            case XZX:
            case XXZX:
            case DZX:
            case ZZX:
            case XXTOZX:
                result = 61444;
                break;
            case DLY:
            case DLZY:
            case TDLY:
            case XLY:
            case ZLY:
            case ZLZY:
            case XXLY:
            case XLZY:
                result = 61446;
                break;
            // QSCB is grouped with JF, LJF and RDFB here, while SCB, ZDSC and SLSC get their own
            // value further down.
            case JF:
            case LJF:
            case QSCB:
            case RDFB:
                result = 61459;
                break;
            case HDY:
            case TBYA:
            case YT:
                result = 61450;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                // Night is chosen only when the caller allows it and NightTimeChecker reports
                // night. The same test decides the three other day/night branches in this method.
                if (isNightTime && NightTimeChecker.isNightTime()) {
                    result = 61457;
                } else {
                    result = 61441;
                }
                break;
            case DW:
            case XW:
            case ZW:
                result = 61449;
                break;
            case DBB:
            case DDYBB:
            case XBB:
            case ZBB:
            case DLYBB:
            case ZLYBB:
                result = 61452;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                result = 61458;
                break;
            case XZY:
            case ZZY:
            case DZY:
                if (isNightTime && NightTimeChecker.isNightTime()) {
                    result = 61447;
                } else {
                    result = 61448;
                }
                break;
            case DYX:
            case DDY:
            case DMMY:
            case ZDY:
                result = 61453;
                break;
            case YYDDY:
            case WLWY:
                if (isNightTime && NightTimeChecker.isNightTime()) {
                    result = 61442;
                } else {
                    result = 61443;
                }
                break;
            case YM:
                result = 61454;
                break;
            default:
                if (isNightTime && NightTimeChecker.isNightTime()) {
                    result = 61442;
                } else {
                    result = 61443;
                }
                break;
        }
        return result;
    }

    /**
     * 根据时间取得不同天气状况对应的字体icon对应的数字
     * @param hourData 小时数据
     * @param sunPhaseTimeData 日出日落时间
     * @return 天气状况对应的字体icon对应的数字
     */
    public final int getWeatherIcon(WeatherHourlyData hourData, WeatherSunPhaseTimeData
            sunPhaseTimeData) {
        // Falls back to getWeatherIcon(true), and so to NightTimeChecker, when either argument is
        // null. Otherwise TemperatureUtils.parseTemperature turns the sunrise and sunset strings
        // into ints, which go with hourData.hour to the hour overload. The parsed values must
        // therefore be on the same 24-hour scale as hourData.hour for the daylight window to hold.
        int result;
        if (hourData == null || sunPhaseTimeData == null) {
            result = getWeatherIcon(true);
        } else {
            String sunriseStr = sunPhaseTimeData.sunrise;
            String sunsetStr = sunPhaseTimeData.sunset;

            int sunrise = TemperatureUtils.parseTemperature(sunriseStr);
            int sunset = TemperatureUtils.parseTemperature(sunsetStr);
            result = getWeatherIcon(hourData.hour, sunrise, sunset);
        }
        return result;
    }

    /**
     * 根据时间取得不同天气状况对应的字体icon对应的数字
     * @param hour 当前小时数,24小时制
     * @param sunrise 日出时间,24小时制
     * @param sunset 日落时间,24小时制
     * @return 天气状况对应的字体icon
     */
    public final int getWeatherIcon(int hour, int sunrise, int sunset) {
        // Gives each constant the same numbers as getWeatherIcon(boolean), but the variant is
        // decided by the hour instead of NightTimeChecker. An hour counts as day when sunrise <
        // hour <= sunset, and the day value matches the non-night value of the boolean overload.
        // If sunrise is not below sunset, the window is empty and every hour gets the night value.
        int result = 0;
        switch (this) {
            case DYJX:
            case ZYJX:
                result = 61455;
                break;
            case HEAVY_RAIN:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case TORRENTIAL_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case XY_TO_ZY:
                result = 61455;
                break;
            case BXTODX:
            case BX:
            case DBX:
            case DBXTOBX:
            case DX:
            case TDBX:
            case DXTOZX:
            case TDBXTODBX:
            case ZX:
                result = 61445;
                break;
            case XY:
            case MMY:
            case XYJX:
                result = 61456;
                break;
            case LXXX:
            case XX:
            case XZX:
            case XXZX:
            case DZX:
            case ZZX:
            case XXTOZX:
                result = 61444;
                break;
            case DLY:
            case DLZY:
            case TDLY:
            case XLY:
            case ZLY:
            case ZLZY:
            case XXLY:
            case XLZY:
                result = 61446;
                break;
            case JF:
            case LJF:
            case QSCB:
            case RDFB:
                result = 61459;
                break;
            case HDY:
            case TBYA:
            case YT:
                result = 61450;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                // The bounds are asymmetric. With sunrise 6 and sunset 18, hour 6 falls outside
                // the window and gives 61457, hours 7 and 18 give 61441, and hour 19 gives 61457
                // again.
                if (hour <= sunset && hour > sunrise) {
                    result = 61441;
                } else {
                    result = 61457;
                }
                break;

            case DW:
            case XW:
            case ZW:
                result = 61449;
                break;
            case DBB:
            case DDYBB:
            case XBB:
            case ZBB:
            case DLYBB:
            case ZLYBB:
                result = 61452;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                result = 61458;
                break;
            case XZY:
            case ZZY:
            case DZY:
                if (hour <= sunset && hour > sunrise) {
                    result = 61448;
                } else {
                    result = 61447;
                }
                break;
            case DYX:
            case DDY:
            case DMMY:
            case ZDY:
                result = 61453;
                break;
            case YYDDY:
            case WLWY:
                if (hour <= sunset && hour > sunrise) {
                    result = 61443;
                } else {
                    result = 61442;
                }
                break;
            case YM:
                result = 61454;
                break;
            // Only NONE lands here. It follows the YYDDY and WLWY values, so an unknown code still
            // yields a usable icon number instead of 0.
            default:
                if (hour <= sunset && hour > sunrise) {
                    result = 61443;
                } else {
                    result = 61442;
                }
                break;
        }
        return result;
    }

    /**
     * 根据不同的天气状况取得不同的天气icon图标
     * @param hour 当前小时数,24小时制
     * @param sunrise 日出时间,24小时制
     * @param sunset 日落时间,24小时制
     * @return 天气状况对应的天气icon图标
     */
    public final int getWeatherIconId(int hour, int sunrise, int sunset) {
        // Returns a drawable resource id rather than a font icon number, with its own grouping.
        // DYJX and ZYJX share obsarel_weather_ic_16 with the TDBX group instead of the
        // obsarel_weather_ic_07 used by the rain group. HDY gets obsarel_weather_ic_11, apart from
        // YT and TBYA. The day/night split uses the same sunrise < hour <= sunset window as the
        // hour overload of getWeatherIcon.
        int result = 0;
        switch (this) {
            case DYX:
            case DDY:
            case DMMY:
            case ZDY:
                result = R.drawable.obsarel_weather_ic_08;
                break;

            case TORRENTIAL_RAIN:
            case DOWNPOUR:
            case RAINSTORM:
            case HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case DOWNPOUR_TO_RAINSTORM:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case RAINSTORM_TO_HEAVY_RAIN:
                result = R.drawable.obsarel_weather_ic_07;
                break;
            case TDBX:
            case DX:
            case BX:
            case DBX:
            case DXTOZX:
            case TDBXTODBX:
            case DBXTOBX:
            case BXTODX:
            case ZX:
            case DYJX:
            case ZYJX:
                result = R.drawable.obsarel_weather_ic_16;
                break;
            case XYJX:
            case XY:
            case MMY:
                result = R.drawable.obsarel_weather_ic_06;
                break;
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
            case XXTOZX:
                result = R.drawable.obsarel_weather_ic_17;
                break;
            case XLY:
            case DLY:

            // The blank line above does not end the case group: DLY falls through with the labels
            // below to obsarel_weather_ic_15.
            case XXLY:
            case XLZY:
            case ZLZY:
            case DLZY:
            case ZLY:
            case TDLY:
                result = R.drawable.obsarel_weather_ic_15;
                break;
            case YT:
            case TBYA:
                result = R.drawable.obsarel_weather_ic_18;
                break;
            case HDY:
                result = R.drawable.obsarel_weather_ic_11;
                break;
            case XZY:
            case DZY:
            case ZZY:
                if (hour <= sunset && hour > sunrise) {
                    result = R.drawable.obsarel_weather_ic_13;
                } else {
                    result = R.drawable.obsarel_weather_ic_14;
                }
                break;
            case ZW:
            case DW:
            case XW:
                result = R.drawable.obsarel_weather_ic_12;
                break;
            case DDYBB:
            case ZBB:
            case DBB:
            case XBB:
            case ZLYBB:
            case DLYBB:
                result = R.drawable.obsarel_weather_ic_09;
                break;
            case SY:
            case ZY:
            case DY:
            case YXY:
                // Same window as above: SY, ZY, DY and YXY get obsarel_weather_ic_00 inside it and
                // obsarel_weather_ic_05 outside it, for example at hour 0.
                if (hour <= sunset && hour > sunrise) {
                    result = R.drawable.obsarel_weather_ic_00;
                } else {
                    result = R.drawable.obsarel_weather_ic_05;
                }
                break;
            case YYDDY:
            case WLWY:
                if (hour <= sunset && hour > sunrise) {
                    result = R.drawable.obsarel_weather_ic_02;
                } else {
                    result = R.drawable.obsarel_weather_ic_03;
                }
                break;
            case YM:
                result = R.drawable.obsarel_weather_ic_01;
                break;
            case SLSC:
            case SCB:
            case ZDSC:
                result = R.drawable.obsarel_weather_ic_04;
                break;
            case LJF:
            case JF:
            case RDFB:
            case QSCB:
                result = R.drawable.obsarel_weather_ic_19;
                break;
            // Every constant has its own case here, so only NONE reaches default. It is drawn like
            // YYDDY and WLWY: obsarel_weather_ic_02 inside the daylight window and
            // obsarel_weather_ic_03 outside it.
            default:
                if (hour <= sunset && hour > sunrise) {
                    result = R.drawable.obsarel_weather_ic_02;
                } else {
                    result = R.drawable.obsarel_weather_ic_03;
                }
                break;
        }
        return result;
    }

}
