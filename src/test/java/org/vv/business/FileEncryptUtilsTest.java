/*
 * Sends a UTF-8 text file through FileEncryptUtils.encode and then decode with one password, and
 * requires the decoded bytes to equal the original exactly.
 */
package org.vv.business;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileEncryptUtilsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodeReadsWhatEncodeWroteWithTheSamePassword() throws Exception {
        byte[] text = "明月几时有？把酒问青天。".getBytes(StandardCharsets.UTF_8);
        File plain = folder.newFile("plain.txt");
        // These are only paths, so encode and decode must create the files themselves.
        File encoded = new File(folder.getRoot(), "encoded");
        File decoded = new File(folder.getRoot(), "decoded.txt");
        Files.write(plain.toPath(), text);
        FileEncryptUtils.encode(plain.getPath(), encoded.getPath(), "song300");
        FileEncryptUtils.decode(encoded.getPath(), decoded.getPath(), "song300");
        assertArrayEquals(text, Files.readAllBytes(decoded.toPath()));
    }
}
