/*
 * Checks a set of internal Play services and Firebase classes by driving them directly from JUnit
 * under Robolectric. The lane test builds sliced states by reflection, runs a round over one
 * packed state and over 64 single-lane copies, and compares them bit by bit. The AES helper tests
 * round-trip a payload and push short inputs into its error type. The parcel tests write a parcel,
 * rewind it and read it back. The pending-result and controller tests call the objects in a fixed
 * order and inspect their fields or the events they hand out.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.zzc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The Play services fragments: the bit-sliced cipher rounds, the AES helper zzax, the safe-parcel
 * creators (WebImageCreator, firebase's zzc), the pending result zzqq and the video controller zzmi.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {

    /** One round over a state object, as the cipher drives it. */
    private interface Round {
        void run(Object state);
    }

    /**
     * Collects every non-static long field of the state class, made accessible, in
     * getDeclaredFields order; fields of other types are ignored, so a state with no long fields
     * gives an empty list and the lane check has nothing to compare.
     */
    private static List<Field> words(Class<?> stateClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : stateClass.getDeclaredFields()) {
            if (field.getType() == long.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Each of the 64 bit lanes of a sliced state is one block: the round over all lanes at once
     * gives, in each lane, what the round gives for that lane alone.
     */
    private static void assertLanesIndependent(Class<?> stateClass, Round round) throws Exception {
        List<Field> words = words(stateClass);
        // A fixed seed keeps the packed words, and so any failure, the same on every run.
        Random random = new Random(7);
        Object packed = stateClass.getDeclaredConstructor().newInstance();
        for (Field word : words) {
            word.setLong(packed, random.nextLong());
        }
        Object[] lanes = new Object[64];
        // Lane copies are built from the packed words before the round runs: for lane 3 and a word
        // whose bit 3 is 1, the copy's word becomes -1L with all 64 bits set, otherwise 0, so
        // every bit position of a copy carries that lane's value.
        for (int lane = 0; lane < 64; lane++) {
            lanes[lane] = stateClass.getDeclaredConstructor().newInstance();
            for (Field word : words) {
                word.setLong(lanes[lane], ((word.getLong(packed) >>> lane) & 1) == 0 ? 0 : -1L);
            }
        }
        // The packed state is changed in place, and then each copy goes through the same round on
        // its own.
        round.run(packed);
        long changed = 0;
        for (int lane = 0; lane < 64; lane++) {
            round.run(lanes[lane]);
        }
        for (Field word : words) {
            long expected = 0;
            for (int lane = 0; lane < 64; lane++) {
                long laneWord = word.getLong(lanes[lane]);
                // Every bit of a copy started equal, so a copy word that ends up neither 0 nor -1
                // means bit positions were treated differently and the round is not lane-wise.
                if (laneWord != 0 && laneWord != -1L) {
                    fail(stateClass.getSimpleName() + "." + word.getName() + " mixes lanes");
                }
                // Bit number lane of the copy's word is gathered into the expected packed word;
                // with lane 3 and a copy word of -1L, bit 3 of expected is set.
                expected |= laneWord & (1L << lane);
            }
            assertEquals(word.getName(), expected, word.getLong(packed));
            changed |= expected;
        }
        // changed ORs every expected word, so the check fails if the round leaves every word zero,
        // an output that would match across lanes trivially.
        assertNotEquals(0, changed);
    }

    @Test
    public void slicedRoundsWorkOnEachLaneApart() throws Exception {
        // Each round object is built around the state passed in and called once; the check only
        // passes if that call changes the very object given, because assertLanesIndependent reads
        // the fields back from it afterwards.
        assertLanesIndependent(ab.class, s -> new ae((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new ah((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new ai((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new aj((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new ak((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new al((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(ab.class, s -> new ao((ab) s, (byte) 0).d(null, null));
        assertLanesIndependent(BitsliceState.class,
                s -> new BitsliceTransform2((BitsliceState) s, (byte) 0).transformBlock(null, null));
    }

    @Test
    public void aesHelperRoundTripsWithTheDecodedKey() throws Exception {
        // stored[i] is i * 7 cast to a byte, so stored[4] is 28 and stored[19] is 133, which as a
        // byte is -123.
        byte[] stored = new byte[32];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = (byte) (i * 7);
        }
        zzax helper = new zzax();
        byte[] key = helper.dE(Base64.getEncoder().encodeToString(stored));
        assertEquals(16, key.length);
        // The expected key bytes are stored bytes XORed with 0x44: stored[4], 0x1C, gives 0x58 for
        // key[0], and stored[19], 0x85, gives 0xC1 for key[15].
        assertEquals((byte) (stored[4] ^ 0x44), key[0]);
        assertEquals((byte) (stored[19] ^ 0x44), key[15]);

        // The payload is 24 UTF-8 bytes; the length check expects 16 leading bytes plus 32, and 32
        // is 24 rounded up to the next multiple of 16.
        byte[] data = "signal payload of twenty".getBytes(StandardCharsets.UTF_8);
        String sealed = helper.e(key, data);
        assertEquals(16 + 32, Base64.getDecoder().decode(sealed).length);
        // Reading the sealed string back with the same key must return the original bytes exactly.
        assertArrayEquals(data, helper.c(key, sealed));
    }

    @Test
    public void aesHelperRejectsShortKeysAndPayloads() throws Exception {
        zzax helper = new zzax();
        // Each of the three calls must throw zzax$zza; fail runs only when a call returns
        // normally, and the empty catch blocks accept just that type, so any other exception still
        // fails the test.
        try {
            helper.dE(Base64.getEncoder().encodeToString(new byte[16]));
            fail("a 16-byte stored key");
        } catch (zzax$zza expected) {
        }
        try {
            helper.c(new byte[16], Base64.getEncoder().encodeToString(new byte[16]));
            fail("an IV with no ciphertext");
        } catch (zzax$zza expected) {
        }
        try {
            helper.e(new byte[8], new byte[4]);
            fail("an 8-byte key");
        } catch (zzax$zza expected) {
        }
    }

    @Test
    public void webImageComesBackFromItsParcel() {
        Parcel first = Parcel.obtain();
        new WebImage(1, Uri.parse("https://img.example/a.png"), 320, 200).writeToParcel(first, 0);
        // Rewinding to position 0 is needed because writing leaves the position at the end, where
        // the creator would find no data.
        first.setDataPosition(0);

        WebImage image = (WebImage) WebImage.CREATOR.createFromParcel(first);

        Parcel second = Parcel.obtain();
        image.writeToParcel(second, 0);
        // The marshalled bytes of the first parcel and of the re-written one must match, so every
        // field written survives the read.
        assertArrayEquals(first.marshall(), second.marshall());
        first.recycle();
        second.recycle();
    }

    @Test
    public void remoteMessageIsReadFromItsParcelSkippingUnknownFields() {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/charge");
        extras.putString("title", "full");
        Parcel parcel = Parcel.obtain();
        // The value returned by the first call is passed to the last, and fields 1, 7 and 2 are
        // written between them in that order; the reader must step over field 7 and still find the
        // bundle written as field 2.
        int start = SafeParcelWriter.u(parcel, 20293);
        SafeParcelWriter.d(parcel, 1, 3);
        SafeParcelWriter.d(parcel, 7, 99);
        SafeParcelWriter.a(parcel, 2, extras);
        SafeParcelWriter.v(parcel, start);
        parcel.setDataPosition(0);

        RemoteMessage message = (RemoteMessage) new zzc().createFromParcel(parcel);

        assertEquals("/topics/charge", message.getFrom());
        assertEquals("full", message.getData().get("title"));
        parcel.recycle();
    }

    /** A result that carries its status. */
    private static final class Outcome implements u {
        final Status status;

        Outcome(Status status) {
            this.status = status;
        }

        /**
         * Hands back the status given at construction, unchanged.
         */
        @Override
        public Status sS() {
            return status;
        }
    }

    /**
     * Each call gives a fresh pending result tied to the main looper; its override of a wraps a
     * status in an Outcome, which the cancel test reads back through bou.status.
     */
    private static zzqq<Outcome> pending() {
        return new zzqq<Outcome>(Looper.getMainLooper()) {
            @Override
            protected Outcome a(Status status) {
                return new Outcome(status);
            }
        };
    }

    @Test
    public void pendingResultTakesOneResultAndTellsItsListeners() {
        zzqq<Outcome> pending = pending();
        // A one-element array serves as a mutable counter because the lambda can only capture
        // effectively final locals.
        final int[] told = new int[1];
        pending.bos.add(() -> told[0]++);
        Outcome outcome = new Outcome(new Status(0, "ok"));

        // The first result is expected to be stored in bou, mark the object ready and call the
        // listener in bos exactly once, all before b returns, since nothing idles the looper here.
        pending.b(outcome);

        assertTrue(pending.isReady());
        assertSame(outcome, pending.bou);
        assertEquals(1, told[0]);
        // A second b call must throw IllegalStateException, so a pending result takes only one
        // result.
        try {
            pending.b(new Outcome(new Status(0, "again")));
            fail("a second result");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cancelledPendingResultKeepsItsCancelStatus() {
        zzqq<Outcome> pending = pending();

        // Cancel comes first; after the late result and the f call, bou is expected to hold
        // Status.aIh, neither the late Outcome's status nor aIg.
        pending.cancel();
        pending.b(new Outcome(new Status(0, "late")));
        pending.f(Status.aIg);

        assertTrue(pending.isReady());
        assertSame(Status.aIh, pending.bou.status);
    }

    @Test
    public void videoControllerSendsItsEventsToTheHost() {
        List<Map<String, String>> events = new ArrayList<>();
        // Events arrive through the events::add callback as string maps; the three calls must give
        // one event each, in call order, the first carrying muteStart 0 after aB(false).
        zzmi controller = new zzmi(events::add, 1.5f);

        controller.aB(false);
        controller.af(true);
        controller.play();

        assertEquals(3, events.size());
        assertEquals("initialState", events.get(0).get("action"));
        assertEquals("0", events.get(0).get("muteStart"));
        assertEquals("mute", events.get(1).get("action"));
        assertEquals("play", events.get(2).get("action"));
    }
}
