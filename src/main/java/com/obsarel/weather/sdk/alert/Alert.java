/*
 * Parcelable holder for one alert whose type and message are public while the two times and
 * messageIndex are package-private. AlertCreator rebuilds instances through the Parcel
 * constructor, and toString prints every field.
 */
package com.obsarel.weather.sdk.alert;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预警数据类
 */
public class Alert implements Parcelable {

  public static final Parcelable.Creator<Alert> CREATOR = new AlertCreator();

  public int type;
  int endTime;
  int startTime;
  public String message;
  int messageIndex;

  @Override
  public String toString() {
    return "Alert{" +
        "mType=" + type +
        ", mEndTime=" + endTime +
        ", mStartTime=" + startTime +
        ", mMessage='" + message + '\'' +
        ", mMessageIndex=" + messageIndex +
        '}';
  }

  public Alert() {
  }

  /**
   * Reads in exactly the order writeToParcel writes: type, endTime, startTime, message,
   * messageIndex. Changing one side alone misaligns every later field.
   */
  protected Alert(Parcel in) {
    type = in.readInt();
    endTime = in.readInt();
    startTime = in.readInt();
    message = in.readString();
    messageIndex = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeInt(endTime);
    dest.writeInt(startTime);
    dest.writeString(message);
    dest.writeInt(messageIndex);
  }
}
