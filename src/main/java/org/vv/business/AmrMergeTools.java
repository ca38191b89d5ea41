package org.vv.business;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AmrMergeTools {
    /**
     * Length of the "#!AMR\n" header that starts every AMR-NB file.
     */
    private static final int AMR_HEADER_LENGTH = 6;

    /**
     * Appends the AMR frames of add, its header dropped, to the end of target.
     */
    public void merge(File target, File add) {
        try (InputStream in = new FileInputStream(add);
             OutputStream out = new FileOutputStream(target, true)) {
            long skipped = 0;
            while (skipped < AMR_HEADER_LENGTH) {
                // skip may return fewer bytes than asked, hence the loop; a zero return ends the
                // merge with nothing appended.
                long n = in.skip(AMR_HEADER_LENGTH - skipped);
                if (n <= 0) {
                    return;
                }
                skipped += n;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A failure is printed, not thrown; target may then hold part of add.
            e.printStackTrace();
        }
    }
}
