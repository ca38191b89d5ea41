package org.vv.song300;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it has read (files dir, cache dir) in a static map for the whole
 * test JVM, while Robolectric gives every test a new data dir, so a second test that shares a file
 * fails with "Failed to find configured root" (robolectric/robolectric#8773). Tests that share a
 * file through the FileProvider call forget() first.
 */
final class FileProviderRoots {

    private FileProviderRoots() {
    }

    static void forget() throws ReflectiveOperationException {
        // This is the private static field of androidx FileProvider. Reading it throws
        // NoSuchFieldException if a library update renames it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        // The map is cleared while holding its own monitor, the lock FileProvider's lookups take.
        synchronized (roots) {
            roots.clear();
        }
    }
}
