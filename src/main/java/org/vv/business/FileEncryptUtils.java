package org.vv.business;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted data is handled with the platform's default AES transformation.
 */
public class FileEncryptUtils {
    private static String Algorithm = "AES";

    /**
     * Both cipher factories share one fixed key, so resources must be encrypted with
     * getEncodeAESCipher to be readable by getDecodeAESCipher.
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
        File outDir = new File(args[1]);
        outDir.mkdirs();
        for (File file : new File(args[0]).listFiles()) {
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
     * The key comes from a SecureRandom seeded with password. Whether the same password gives the
     * same key depends on the provider, so encode and decode pair only where that seeding is
     * deterministic.
     */
    public static void encode(String enfile, String defile, String password) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(Algorithm);
        kgen.init(128, new SecureRandom(password.getBytes()));

        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, Algorithm);

        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] buff = new byte[1024];
        FileInputStream in = new FileInputStream(enfile);
        OutputStream out = new FileOutputStream(defile);
        CipherInputStream ins = new CipherInputStream(in, cipher);
        int r;
        while ((r = ins.read(buff)) != -1) {
            out.write(buff, 0, r);
        }
        // Streams are closed only on success; an exception while copying leaves both open.
        out.close();
        ins.close();
    }

    public static void decode(String enfile, String defile, String password) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(Algorithm);
        kgen.init(128, new SecureRandom(password.getBytes()));

        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, Algorithm);

        Cipher cipher = Cipher.getInstance(Algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] buff = new byte[1024];
        FileInputStream in = new FileInputStream(enfile);
        OutputStream out = new FileOutputStream(defile);
        CipherInputStream ins = new CipherInputStream(in, cipher);
        int r;
        while ((r = ins.read(buff)) != -1) {
            out.write(buff, 0, r);
        }
        out.close();
        ins.close();
    }
}
