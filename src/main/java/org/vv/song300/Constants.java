/*
 * Holds the FileProvider authority ShareImage uses to build content Uris.
 */
package org.vv.song300;

public class Constants {
    public static final String FILE_CONTENT_FILEPROVIDER = "org.vv.song300.fileprovider";
}
