package jaldalix.optional.union;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the static decryptString, which cannot reach the per-instance logTag.
     */
    private static String constantsClassName = TagHolder.class.getName();
    /**
     * Set only by setDesKey and read only by encryptWithDesKey; stays null until setDesKey
     * succeeds.
     */
    private SecretKey secretKey;
    private String keyAlgorithm;
    /**
     * Set by setAesKey and used by encryptWithAesKey and decryptWithAesKey; null until setAesKey
     * runs.
     */
    private SecretKeySpec secretKeySpec;
    private String keyFactoryAlgorithm;
    private String cipherTransformation;
    private String digestAlgorithm;
    private String logTag;
    /**
     * Used only with the DES secretKey in encryptWithDesKey, while cipherTransformation serves
     * encrypt and decrypt with SecretKeySpec keys.
     */
    private String secondaryCipherTransformation;
    /**
     * Format string applied to the CRC32 value, a long, in crc32Checksum.
     */
    private String crcFormat;
    /* Decodes the given text and removes the XOR mask; returns null on failure. */
    public static String decryptString(String encoded) {
        String decoded = null;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A non-null PatchProxy result replaces the whole method body; the same check opens the
        // other patched methods in this file.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{encoded}, null, redirect, true, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // Bytes are turned back into a String with the platform default charset; any exception
            // from decoding is logged and the still-null result is returned.
            decoded = new String(xorObfuscate(HexCodec.decode(encoded)));
            return decoded;
        } catch (Exception e) {
            Log.e(constantsClassName, e.toString());
            return decoded;
        }
    }
    private static byte[] createXorKey() {
        byte[] key = new byte[16];
        for (int i = 135; i < 151; i++) {
            key[i - 135] = (byte) i;
        }
        return key;
    }
    /* XORs every byte with the generated key and its own index; applying it twice restores the input. */
    public static byte[] xorObfuscate(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, redirect, true, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        byte[] output = new byte[data.length];
        byte[] key = createXorKey();
        for (int i = 0; i < data.length; i++) {
            // Example: the byte at index 300 is XORed with key[300 % 16] = key[12] and with 300 &
            // 0xff = 44.
            output[i] = (byte) (data[i] ^ key[i % key.length] ^ (i & 0xff));
        }
        return output;
    }

    public String encodeBase64Url(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Feeds the third CRC term of the AES192 key derivation in padAesKey.
        return Base64Codec.encodeUrlSafe(data);
    }

    /* Keys of the wrong length are replaced by text derived from the key bytes. */
    private byte[] padAesKey(AesKeyType aesKeyType, byte[] key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aesKeyType, key}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        String derived;
        switch (aesKeyType) {
            case AES128:
                if (16 == key.length) {
                    return key;
                }
                // Example: an AES128 request with a 10-byte key yields the CRC text of those 10
                // bytes followed by the CRC text of their Base64 string; the final length depends
                // on crcFormat.
                derived = crc32Checksum(key) + crc32Checksum(encodeBase64Bytes(key).getBytes());
                break;
            case AES192:
                if (24 == key.length) {
                    return key;
                }
                derived = crc32Checksum(key) + crc32Checksum(encodeBase64Bytes(key).getBytes()) + crc32Checksum(encodeBase64Url(key).getBytes());
                break;
            case AES256:
                if (32 == key.length) {
                    return key;
                }
                // Any length other than 32 is replaced by the key's Base64 text.
                derived = encodeBase64Bytes(key);
                break;
            default:
                return null;
        }
        // Derived text becomes key bytes in the platform default charset.
        return derived.getBytes();
    }

    public void setDesKey(DesKeyType desKeyType, byte[] key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{desKeyType, key}, this, redirect, false, "") != null) {
            return;
        }
        try {
            // DESKeySpec reads the first 8 bytes and throws when fewer exist; that exception is
            // caught below, so secretKey keeps its previous value.
            DESKeySpec keySpec = new DESKeySpec(padDesKey(desKeyType, key));
            this.secretKey = SecretKeyFactory.getInstance(this.keyFactoryAlgorithm).generateSecret(keySpec);
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
        }
    }

    public byte[] encrypt(byte[] data, SecretKeySpec keySpec) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, keySpec}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        try {
            Cipher instance = Cipher.getInstance(this.cipherTransformation);
            // Mode 1 is Cipher.ENCRYPT_MODE; a null keySpec makes init throw, which is logged and
            // turned into a null result.
            instance.init(1, keySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
            return null;
        }
    }

    public String encodeBase64(String text) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, redirect, false, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return Base64Codec.encodeText(text);
    }

    public String digestHex(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // The digest is returned as hex text; an unknown digestAlgorithm is logged and gives
            // null.
            return HexCodec.encode(MessageDigest.getInstance(this.digestAlgorithm).digest(data));
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
            return null;
        }
    }

    public byte[] decrypt(byte[] data, SecretKeySpec keySpec) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, keySpec}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        try {
            Cipher instance = Cipher.getInstance(this.cipherTransformation);
            // Mode 2 is Cipher.DECRYPT_MODE; wrong key or corrupt input makes doFinal throw,
            // giving null.
            instance.init(2, keySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
            return null;
        }
    }

    public String encodeBase64Bytes(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return Base64Codec.encode(data);
    }

    public String crc32Checksum(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (String) proxy.result;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // CRC32.getValue returns an unsigned 32-bit value held in a long, from 0 to 4294967295, so
        // the format never sees a negative number.
        return String.format(this.crcFormat, new Object[]{Long.valueOf(crc32.getValue())});
    }

    public byte[] encryptWithAesKey(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        // Requires setAesKey first; with secretKeySpec still null, encrypt fails and returns null.
        return encrypt(data, this.secretKeySpec);
    }

    public byte[] decryptWithAesKey(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        return decrypt(data, this.secretKeySpec);
    }

    public byte[] encryptWithDesKey(byte[] data) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        try {
            Cipher instance = Cipher.getInstance(this.secondaryCipherTransformation);
            // Uses secretKey from setDesKey and secondaryCipherTransformation; before setDesKey
            // succeeds init fails and null is returned.
            instance.init(1, this.secretKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
            return null;
        }
    }

    /**
     * Chooses the padDesKey branch; the bit count passed to each constant is not stored.
     */
    public enum DesKeyType {
        DES56(56),
        DES64(64);

        public static ChangeQuickRedirect changeQuickRedirect;

        private DesKeyType(int bits) {
        }
    }

    /**
     * Chooses the padAesKey branch; the bit count passed to each constant is not stored.
     */
    public enum AesKeyType {
        AES128(128),
        AES192(192),
        AES256(256);

        public static ChangeQuickRedirect changeQuickRedirect;

        private AesKeyType(int bits) {
        }
    }

    /**
     * Both keys start null, so setAesKey or setDesKey must run before the stored-key methods;
     * logTag comes from the class name, not from decryptString.
     */
    public CryptoHelper() {
        this.keyAlgorithm = decryptString("");
        this.cipherTransformation = decryptString("");
        this.secretKeySpec = null;
        this.keyFactoryAlgorithm = decryptString("");
        this.secondaryCipherTransformation = decryptString("");
        this.secretKey = null;
        this.crcFormat = decryptString("");
        this.digestAlgorithm = decryptString("");
        this.logTag = CryptoHelper.class.getName();
    }

    /* Keys of the wrong length are replaced by text derived from the key bytes. */
    private byte[] padDesKey(DesKeyType desKeyType, byte[] key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{desKeyType, key}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        String derived;
        switch (desKeyType) {
            case DES56:
                // DES56 accepts exactly 8 bytes; any other length is replaced by the key's CRC
                // text.
                if (8 == key.length) {
                    return key;
                }
                derived = crc32Checksum(key);
                break;
            case DES64:
                // DES64 passes any length that is a multiple of 8, such as 16 or 0; a 12-byte key
                // is replaced by its Base64 text.
                if (key.length % 8 <= 0) {
                    return key;
                }
                derived = encodeBase64Bytes(key);
                break;
            default:
                return null;
        }
        return derived.getBytes();
    }

    public void setAesKey(AesKeyType aesKeyType, byte[] key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{aesKeyType, key}, this, redirect, false, "") != null) {
            return;
        }
        // Unlike setDesKey, nothing here is caught, so an exception from SecretKeySpec reaches the
        // caller.
        this.secretKeySpec = new SecretKeySpec(padAesKey(aesKeyType, key), this.keyAlgorithm);
    }

    public byte[] encryptAes(byte[] data, AesKeyType aesKeyType, byte[] key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, aesKeyType, key}, this, redirect, false, "");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        // The padded key is used for this call only and never stored in secretKeySpec.
        return encrypt(data, new SecretKeySpec(padAesKey(aesKeyType, key), this.keyAlgorithm));
    }
}
