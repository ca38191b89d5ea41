/*
 * Creates AES ciphers and copies files through them. The fixed-key encode and decode ciphers form
 * a pair, so resources encrypted by main can be read back with getDecodeAESCipher. encode and
 * decode do the same for single files, using a key derived from a password. Every copy reads the
 * source through a CipherInputStream in 1024-byte chunks and writes the bytes out unchanged.
 */
package org.vv.business;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class FileEncryptUtils {
    private static String Algorithm = "AES";

    /**
     * Plain "AES" leaves the mode and padding to the provider's defaults, so encrypting and
     * decrypting must run with the same defaults. The key bytes must equal those in
     * getDecodeAESCipher.
     */
    public static Cipher getEncodeAESCipher() throws Exception {
        // placeholder AES key
        byte[] raw = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        SecretKeySpec skeySpec = new SecretKeySpec(raw, Algorithm);
        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher;
    }

    /**
     * Build step: encrypts every file of the folder args[0] with getEncodeAESCipher into the folder
     * args[1], under the same name.
     */
    public static void main(String[] args) throws Exception {
        // mkdirs also creates missing parent folders. args[0] must name a folder whose entries are
        // all regular files, since each one is opened with FileInputStream.
        File outDir = new File(args[1]);
        outDir.mkdirs();
        for (File file : new File(args[0]).listFiles()) {
            // Each file gets a fresh cipher, so no state carries over between files.
            // try-with-resources closes both streams even when a copy fails.
            try (CipherInputStream ins = new CipherInputStream(new FileInputStream(file), getEncodeAESCipher());
                 OutputStream out = new FileOutputStream(new File(outDir, file.getName()))) {
                byte[] buff = new byte[1024];
                int r;
                while ((r = ins.read(buff)) != -1) {
                    out.write(buff, 0, r);
                }
            }
        }
    }

    public static Cipher getDecodeAESCipher() throws Exception {
        // placeholder AES key
        byte[] raw = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        SecretKeySpec skeySpec = new SecretKeySpec(raw, Algorithm);
        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher;
    }

    /**
     * The key of encode and decode: the first 128 bits of the password's SHA-256 digest, so the
     * same password gives the same key on every runtime and decode reads what encode wrote.
     */
    private static SecretKeySpec passwordKey(String password) throws Exception {
        byte[] enCodeFormat = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")), 16);
        return new SecretKeySpec(enCodeFormat, Algorithm);
    }

    /**
     * Reads enfile as plain bytes and writes its encryption to defile. decode with the same
     * password reverses it.
     */
    public static void encode(String enfile, String defile, String password) throws Exception {
        SecretKeySpec key = passwordKey(password);

        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] buff = new byte[1024];
        try (CipherInputStream ins = new CipherInputStream(new FileInputStream(enfile), cipher);
             OutputStream out = new FileOutputStream(defile)) {
            int r;
            while ((r = ins.read(buff)) != -1) {
                out.write(buff, 0, r);
            }
        }
    }

    /**
     * Mirror of encode in DECRYPT_MODE: reads enfile and writes the recovered bytes to defile.
     */
    public static void decode(String enfile, String defile, String password) throws Exception {
        SecretKeySpec key = passwordKey(password);

        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] buff = new byte[1024];
        try (CipherInputStream ins = new CipherInputStream(new FileInputStream(enfile), cipher);
             OutputStream out = new FileOutputStream(defile)) {
            int r;
            while ((r = ins.read(buff)) != -1) {
                out.write(buff, 0, r);
            }
        }
    }
}
