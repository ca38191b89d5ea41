package org.vv.business;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AmrMergeToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, String bytes) throws Exception {
        File f = folder.newFile(name);
        Files.write(f.toPath(), bytes.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void mergeAppendsTheFramesWithoutTheHeader() throws Exception {
        File target = file("target.amr", "#!AMR\n\u0001\u0002\u0003");
        new AmrMergeTools().merge(target, file("add.amr", "#!AMR\n\u0004\u0005"));
        assertEquals("#!AMR\n\u0001\u0002\u0003\u0004\u0005", read(target));
        // A second merge appends again, after what is there.
        new AmrMergeTools().merge(target, file("add2.amr", "#!AMR\n\u0006"));
        assertEquals("#!AMR\n\u0001\u0002\u0003\u0004\u0005\u0006", read(target));
    }

    @Test
    public void anAddNoLongerThanTheHeaderAddsNothing() throws Exception {
        File target = file("target.amr", "#!AMR\n\u0001");
        new AmrMergeTools().merge(target, file("short.amr", "#!AM"));
        assertEquals("#!AMR\n\u0001", read(target));
        new AmrMergeTools().merge(target, file("header.amr", "#!AMR\n"));
        assertEquals("#!AMR\n\u0001", read(target));
    }
}
