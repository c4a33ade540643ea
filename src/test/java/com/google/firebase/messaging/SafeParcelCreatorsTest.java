package com.google.firebase.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.images.WebImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The safe-parcel creators of the Play services fragments: zzc and WebImageCreator. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorsTest {

    @Test
    public void remoteMessageComesBackFromItsParcel() {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/charge");
        extras.putString("title", "full");
        Parcel parcel = Parcel.obtain();
        zzc.a(new RemoteMessage(3, extras), parcel);
        parcel.setDataPosition(0);

        RemoteMessage message = (RemoteMessage) new zzc().createFromParcel(parcel);

        assertEquals(3, message.mVersionCode);
        assertEquals("/topics/charge", message.getFrom());
        assertEquals("full", message.getData().get("title"));
        parcel.recycle();
    }

    @Test
    public void webImageComesBackFromItsParcel() {
        Parcel first = Parcel.obtain();
        new WebImage(1, Uri.parse("https://img.example/a.png"), 320, 200).writeToParcel(first, 0);
        first.setDataPosition(0);

        WebImage image = (WebImage) WebImage.CREATOR.createFromParcel(first);

        Parcel second = Parcel.obtain();
        image.writeToParcel(second, 0);
        assertArrayEquals(first.marshall(), second.marshall());
        first.recycle();
        second.recycle();
    }
}
