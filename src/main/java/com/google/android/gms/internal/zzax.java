/*
 * Extracts a 16-byte AES key from a string and encrypts or decrypts with AES/CBC/PKCS5Padding. One
 * Cipher is created lazily under aTE and shared across instances. Each init-then-doFinal sequence
 * therefore runs under aTD, which keeps another thread from reinitialising the cipher between the
 * two calls. e() outputs the IV followed by the ciphertext, made into a string by v.a, and c()
 * expects that same layout back from v.c. Bad lengths and the listed cryptographic exceptions
 * surface as zzax$zza.
 */
package com.google.android.gms.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class zzax {
    /**
     * Guards only the lazy creation of aTC in getCipher().
     */
    private static final Object aTE;
    /**
     * Held across init, doFinal and getIV so concurrent callers cannot interleave on the shared
     * cipher.
     */
    private static final Object aTD;
    private static Cipher aTC;

    static {
        aTC = null;
        aTE = new Object();
        aTD = new Object();
    }

    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (aTE) {
            if (aTC == null) {
                aTC = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            Cipher cipher = aTC;
            return cipher;
        }
    }

    /**
     * The bytes from v.c must be exactly 32 long. Offsets 4 to 19 form the key, and offsets 0 to 3
     * and 20 to 31 are ignored. An IllegalArgumentException from v.c becomes zzax$zza.
     */
    public final byte[] dE(String keyString) throws zzax$zza {
        try {
            byte[] decoded = v.c(keyString, false);
            if (decoded.length != 32) {
                throw new zzax$zza(this);
            }
            int i;
            // Wrapping with offset 4 and length 16 places the position at index 4, so get(key)
            // reads exactly those 16 bytes.
            ByteBuffer buffer = ByteBuffer.wrap(decoded, 4, 16);
            byte[] key = new byte[16];
            buffer.get(key);
            // the stored key bytes are masked with 0x44
            for (i = 0; i < 16; i++) {
                key[i] = (byte) (key[i] ^ 68);
            }
            return key;
        } catch (IllegalArgumentException e) {
            throw new zzax$zza(this, e);
        }
    }

    /**
     * Needs a 16-byte key and more than 16 decoded bytes. The first 16 bytes are the IV and the
     * rest is ciphertext; for example, 48 bytes give a 16-byte IV and a 32-byte payload.
     */
    public final byte[] c(byte[] key, String data) throws zzax$zza {
        if (key.length != 16) {
            throw new zzax$zza(this);
        }
        try {
            byte[] decoded = v.c(data, false);
            if (decoded.length <= 16) {
                throw new zzax$zza(this);
            }
            ByteBuffer buffer = ByteBuffer.allocate(decoded.length);
            buffer.put(decoded);
            ((Buffer) buffer).flip();
            byte[] iv = new byte[16];
            byte[] payload = new byte[(decoded.length - 16)];
            buffer.get(iv);
            buffer.get(payload);
            Key secretKeySpec = new SecretKeySpec(key, "AES");
            synchronized (aTD) {
                // Mode 2 is Cipher.DECRYPT_MODE, and the cipher must be initialised with the IV
                // read from the input.
                getCipher().init(2, secretKeySpec, new IvParameterSpec(iv));
                payload = getCipher().doFinal(payload);
            }
            return payload;
        } catch (NoSuchAlgorithmException e) {
            throw new zzax$zza(this, e);
        } catch (InvalidKeyException e) {
            throw new zzax$zza(this, e);
        } catch (IllegalBlockSizeException e) {
            throw new zzax$zza(this, e);
        } catch (NoSuchPaddingException e) {
            throw new zzax$zza(this, e);
        } catch (BadPaddingException e) {
            throw new zzax$zza(this, e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new zzax$zza(this, e);
        } catch (IllegalArgumentException e) {
            throw new zzax$zza(this, e);
        }
    }

    /**
     * Needs a 16-byte key. Mode 1 is Cipher.ENCRYPT_MODE and no IV is supplied, so the cipher
     * generates one, which getIV() reads while the lock is still held.
     */
    public final String e(byte[] key, byte[] data) throws zzax$zza {
        if (key.length != 16) {
            throw new zzax$zza(this);
        }
        try {
            byte[] encrypted;
            byte[] iv;
            Key secretKeySpec = new SecretKeySpec(key, "AES");
            synchronized (aTD) {
                getCipher().init(1, secretKeySpec, (SecureRandom) null);
                encrypted = getCipher().doFinal(data);
                iv = getCipher().getIV();
            }
            // Example: 20 bytes of data pad to 32 bytes of ciphertext, so the IV plus ciphertext
            // is 48 bytes before v.a.
            ByteBuffer buffer = ByteBuffer.allocate(encrypted.length + iv.length);
            buffer.put(iv).put(encrypted);
            ((Buffer) buffer).flip();
            byte[] combined = new byte[buffer.remaining()];
            buffer.get(combined);
            return v.a(combined, false);
        } catch (NoSuchAlgorithmException e) {
            throw new zzax$zza(this, e);
        } catch (InvalidKeyException e) {
            throw new zzax$zza(this, e);
        } catch (IllegalBlockSizeException e) {
            throw new zzax$zza(this, e);
        } catch (NoSuchPaddingException e) {
            throw new zzax$zza(this, e);
        } catch (BadPaddingException e) {
            throw new zzax$zza(this, e);
        }
    }
}
