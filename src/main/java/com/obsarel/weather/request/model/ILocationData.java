package com.obsarel.weather.request.model;

import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 位置信息接口.
 */
public interface ILocationData extends Parcelable {

    /**
     * 获取纬度
     *
     * @return 纬度
     */
    double getLatitude();

    /**
     * 获取经度
     *
     * @return 经度
     */
    double getLongitude();

    /**
     * 获取位置名.
     *
     * @return 位置名
     */
    String getAddress();

    /**
     * 获取城市名.
     *
     * @return 城市名
     */
    String getCity();

    /**
     * 获取省份名.
     *
     * @return 省份名
     */
    String getProvincial();

    /**
     * 获取国家名.
     *
     * @return 国家名
     */
    String getCountry();

    /**
     * 获取邮编信息.
     *
     * @return 邮编
     */
    String getPostalCode();

    /**
     * 获取国家代码.
     *
     * @return 国家代码
     */
    String getCountryCode();

    /**
     * 获取城市代码.
     *
     * @return 城市代码
     */
    String getCityCode();

    /**
     * 获取位置别名或缩写.
     *
     * @return 位置别名
     */
    String getAlias();

    /**
     * AddressFormatter.describeLocation returns this value first whenever it is non-empty.
     */
    String getExtra1();

    /**
     * When non-null, AddressFormatter.buildFullAddress returns getAddress unchanged instead of
     * composing a string.
     */
    String getExtra2();

    /**
     * 转换为 JSON 格式.
     *
     * @return 位置信息节点, 出错时为 null
     */
    JSONObject toJson();

}
