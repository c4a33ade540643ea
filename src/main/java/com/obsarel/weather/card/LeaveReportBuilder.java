/*
 * Builds a named report through the InfocReporter base: the constructor calls clear to fill the
 * report's keys with defaults, chainable setters overwrite single keys, and report hands the
 * record to logReport. clear also stamps the local time as a four-digit hour-minute string.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.sdk.model.WeatherDailyData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the obsarel_weather_leave report.
 */
public final class LeaveReportBuilder extends InfocReporter {

    private static final String REPORT_LEAVE_WEATHER = "obsarel_weather_leave";

    public LeaveReportBuilder() {
        super(REPORT_LEAVE_WEATHER);
        clear();
    }

    @Override
    public void report() {
        logReport();
    }

    @Override
    public void clear() {
        setIsFrom(0);
        setStayTime(0);
        // Network defaults to 3, the code NetworkTypeHelper returns when the active network
        // reports itself unavailable.
        setNetwork((byte) 3);
        setAdShowStatus();
        setAdType((byte) 0);
        putByte("ad_prority", (byte)0);
        setAdShowCount();
        setPortType((byte) 1);
        // The HHmm pattern gives a 24-hour value such as 0905 for 9:05 or 2130 for 9:30 pm;
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("HHmm", Locale.US);
        String hourMinutes = format.format(new Date(System.currentTimeMillis()));
        putString("localtime2", hourMinutes);
        setWeatherType(null);
        setWindSpeed(null);
        setWarningCard((byte) 0);
    }

    public LeaveReportBuilder setWarningCard(byte isShow) {
        putByte("warningcard", (byte) 0);
        return this;
    }

    /**
     * Each set method returns this, so calls chain, e.g. new
     * LeaveReportBuilder().setIsFrom(1).setStayTime(30).report().
     */
    public LeaveReportBuilder setIsFrom(int value) {
        putInt("isfrom", value);
        return this;
    }

    public LeaveReportBuilder setStayTime(int value) {
        putInt("staytime", value);
        return this;
    }

    public LeaveReportBuilder setNetwork(byte value) {
        putByte("network", value);
        return this;
    }

    public LeaveReportBuilder setAdShowStatus() {
        putByte("ad_show_statu", (byte) 1);
        return this;
    }

    public LeaveReportBuilder setAdType(byte value) {
        putByte("ad_type", value);
        return this;
    }

    public LeaveReportBuilder setAdShowCount() {
        putByte("ad_show_count", (byte) 0);
        return this;
    }

    public LeaveReportBuilder setPortType(byte value) {
        putByte("port_type", (byte) 1);
        return this;
    }

    public LeaveReportBuilder setWeatherType(WeatherDailyData data) {
        int weatherType = 0;
        putInt("weathertype", weatherType);
        return this;
    }

    public LeaveReportBuilder setWindSpeed(WeatherDailyData data) {
        int value = 0;
        putInt("windspeed", value);
        return this;
    }

}
