/*
 * Turns an ILocationData into display text in two ways: describeLocation returns the single most
 * specific non-empty field, while buildFullAddress joins a few comma-separated parts. Both return
 * an empty string for a null location and fall back to formatCoordinates when no text field is
 * usable. The two name sets are filled once in the static block and only read afterwards.
 * buildFullAddress uses them to spot a province spelled as Taiwan under a country spelled as
 * China, in English or Chinese, and then shows the province in place of the country.
 */
package com.obsarel.weather.request.address;

import android.text.TextUtils;

import com.obsarel.weather.request.model.ILocationData;

import java.util.HashSet;
import java.util.Locale;

/**
 * 位置信息格式化工具.
 */
public final class AddressFormatter {
    /**
     * Spellings matched exactly and case-sensitively against the province field.
     */
    private static final HashSet taiwanNames = new HashSet();
    /**
     * Spellings matched exactly against the country field; they are only consulted when the
     * province is in taiwanNames.
     */
    private static final HashSet chinaNames = new HashSet();

    static {
        // 台湾的特殊处理.
        taiwanNames.add("Taiwan");
        taiwanNames.add("TW");
        taiwanNames.add("台湾");
        taiwanNames.add("臺灣");

        chinaNames.add("China");
        chinaNames.add("CN");
        chinaNames.add("中国");
        chinaNames.add("中华人民共和国");
        chinaNames.add("中國");
        chinaNames.add("中華人民共和國");
    }

    /**
     * 描述位置信息.
     * <p>
     * 从以下选项中选出第一个非空的字段返回.使用顺序.
     * <ol>
     *     <li>Extra1 字段</li>
     *     <li>Address 字段</li>
     *     <li>城市</li>
     *     <li>省份信息</li>
     *     <li>邮编</li>
     *     <li>国家</li>
     *     <li>国家代码</li>
     *     <li>格式化经纬度 (保留2位小数)</li>
     * </ol>
     * </p>
     *
     * @param data location data
     *
     * @return description
     */
    public static String describeLocation(ILocationData data) {
        // There are no coordinates to fall back on here, so the result is an empty string rather
        // than a formatted position.
        if (data == null) {
            return "";
        }

        // TextUtils.isEmpty treats null and "" alike, so a field holding an empty string falls
        // through to the next candidate.
        if (!TextUtils.isEmpty(data.getExtra1())) {
            return data.getExtra1();
        }

        if (!TextUtils.isEmpty(data.getAddress())) {
            return data.getAddress();
        }

        if (!TextUtils.isEmpty(data.getCity())) {
            return data.getCity();
        }

        if (!TextUtils.isEmpty(data.getProvincial())) {
            return data.getProvincial();
        }

        if (!TextUtils.isEmpty(data.getPostalCode())) {
            return data.getPostalCode();
        }

        if (!TextUtils.isEmpty(data.getCountry())) {
            return data.getCountry();
        }

        if (!TextUtils.isEmpty(data.getCountryCode())) {
            return data.getCountryCode();
        }

        // 格式化经纬度,保留两位小数
        return formatCoordinates(data);
    }

    /**
     * 格式化地址
     * <p>
     * 包含 Address 字段
     * </p>
     *
     * @param data location data
     *
     * @return 格式化的地址名
     */
    public static String buildFullAddress(final ILocationData data) {
        // Null input gives an empty string, as in describeLocation.
        if (data == null) {
            return "";
        }

        // Any non-null extra2, even an empty string, skips assembly and returns the address field
        // as it stands, which may itself be null or empty.
        if (data.getExtra2() != null) {
            return data.getAddress();
        }

        final StringBuilder formatted = new StringBuilder();
        final String address = data.getAddress();
        final String city = data.getCity();
        final String provincial = data.getProvincial();
        final String country = data.getCountry();
        final String countryCode = data.getCountryCode();
        final String postalCode = data.getPostalCode();

        // 已添加地址段落数
        int blockCount = 0;

        // 省份已添加
        boolean hasAddProvincial = false;

        // Every part is prefixed with ", " and the leading separator is cut off at the end, so the
        // first part needs no special case.
        if (!TextUtils.isEmpty(address)) {
            // Address 字段
            formatted.append(", ").append(address);
            blockCount++;
        }

        // The city is skipped when it equals the address, so a location whose address is just its
        // city name does not show it twice.
        if (!TextUtils.isEmpty(city) && !TextUtils.equals(city, address)) {
            // City 字段
            formatted.append(", ").append(city);
            blockCount++;
        }

        // Province and postal code are only added while fewer than two parts are present, so at
        // most two of address, city, province and postal code appear; the country below is not
        // capped.
        if (blockCount < 2 && !TextUtils.isEmpty(provincial)) {
            // 省份信息限制长度
            formatted.append(", ").append(provincial);
            blockCount++;
            // Remembered so the Taiwan branch below does not append the province a second time.
            hasAddProvincial = true;
        }

        if (blockCount < 2 && !TextUtils.isEmpty(postalCode)) {
            // 邮编限制长度
            formatted.append(", ").append(postalCode);
            blockCount++;
        }

        // 两者全不为空
        boolean hasProvincialAndCountry = !TextUtils.isEmpty(provincial) && !TextUtils.isEmpty(country);
        // Example: province "臺灣" with country "中國" gives true, and so does "Taiwan" with "CN";
        // "Taiwan" with an empty country gives false.
        boolean isTaiwan = hasProvincialAndCountry
                && taiwanNames.contains(provincial)
                && chinaNames.contains(country);

        // The country name is preferred over the country code, and at most one of them is
        // appended.
        if (!isTaiwan) {
            if (!TextUtils.isEmpty(country)) {
                formatted.append(", ").append(country);
                blockCount++;
            } else if (!TextUtils.isEmpty(countryCode)) {
                formatted.append(", ").append(countryCode);
                blockCount++;
            }
        } else {
            // 台湾省特殊处理
            if (!hasAddProvincial && !TextUtils.isEmpty(provincial)) {
                formatted.append(", ").append(provincial);
                blockCount++;
            }
        }

        // Example: address "A", city "B", province "Taiwan", country "China": A and B fill the
        // cap, the province is skipped at first, the country is dropped, the province is appended,
        // and the result is "A, B, Taiwan".
        if (blockCount > 0) {
            // Removes the ", " placed before the first part.
            formatted.replace(0, 2, "");
            return formatted.toString();
        } else {
            // 格式化经纬度,保留两位小数
            return formatCoordinates(data);
        }
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the default locale is; 31.2304 and 121.4737
     * give "(31.23, 121.47)", and NaN coordinates print as NaN.
     */
    private static String formatCoordinates(ILocationData locationData) {
        return "(" +
                String.format(Locale.US, "%.2f", locationData.getLatitude()) +
                ", " +
                String.format(Locale.US, "%.2f", locationData.getLongitude()) +
                ")";
    }
}
