package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/** The ads cipher fragments: the bit-sliced rounds and the AES helper zzax. */
public class AdsCipherTest {

    /** One round over a state object, as the cipher drives it. */
    private interface Round {
        void run(Object state);
    }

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
        Random random = new Random(7);
        Object packed = stateClass.getDeclaredConstructor().newInstance();
        for (Field word : words) {
            word.setLong(packed, random.nextLong());
        }
        Object[] lanes = new Object[64];
        for (int lane = 0; lane < 64; lane++) {
            lanes[lane] = stateClass.getDeclaredConstructor().newInstance();
            for (Field word : words) {
                word.setLong(lanes[lane], ((word.getLong(packed) >>> lane) & 1) == 0 ? 0 : -1L);
            }
        }
        round.run(packed);
        long changed = 0;
        for (int lane = 0; lane < 64; lane++) {
            round.run(lanes[lane]);
        }
        for (Field word : words) {
            long expected = 0;
            for (int lane = 0; lane < 64; lane++) {
                long laneWord = word.getLong(lanes[lane]);
                if (laneWord != 0 && laneWord != -1L) {
                    fail(stateClass.getSimpleName() + "." + word.getName() + " mixes lanes");
                }
                expected |= laneWord & (1L << lane);
            }
            assertEquals(word.getName(), expected, word.getLong(packed));
            changed |= expected;
        }
        assertNotEquals(0, changed);
    }

    @Test
    public void slicedRoundsWorkOnEachLaneApart() throws Exception {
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
        byte[] stored = new byte[32];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = (byte) (i * 7);
        }
        zzax helper = new zzax();
        byte[] key = helper.dE(Base64.getEncoder().encodeToString(stored));
        assertEquals(16, key.length);
        assertEquals((byte) (stored[4] ^ 0x44), key[0]);
        assertEquals((byte) (stored[19] ^ 0x44), key[15]);

        byte[] data = "signal payload of twenty".getBytes(StandardCharsets.UTF_8);
        String sealed = helper.e(key, data);
        assertEquals(16 + 32, Base64.getDecoder().decode(sealed).length);
        assertArrayEquals(data, helper.c(key, sealed));
    }

    @Test
    public void aesHelperRejectsShortKeysAndPayloads() throws Exception {
        zzax helper = new zzax();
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
}
