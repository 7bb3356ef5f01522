/*
 * Builds the app's resources with aapt2 into an ID listing, then checks that every public field of
 * each nested R class except styleable appears there with the same value.
 */
package com.alrotia.lima.endokhatr;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.junit.Test;

public class RTest {
    @Test
    public void linkedResourcesHaveTheIdsOfR() throws Exception {
        // The -e flag stops the script at the first failing command, so a failed compile or link
        // gives a nonzero exit status.
        String link = "rm -f target/*.flat; aapt2 compile -o target src/main/res/*/* stubs/res/*/*; "
                + "aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml "
                + "--emit-ids target/ids.txt -o target/app.ap_ target/*.flat";
        assertEquals(0, new ProcessBuilder("sh", "-ec", link).inheritIO().start().waitFor());
        // Both sides map dots to underscores, so a listed name a.b matches field a_b.
        var ids = Files.readAllLines(Path.of("target/ids.txt")).stream().map(l -> l.replace('.', '_')).toList();
        for (var type : R.class.getClasses()) {
            if (type == R.styleable.class) continue;
            for (var field : type.getFields()) {
                // The value is printed as lowercase unpadded hex, for example 0x7f010000.
                String line = String.format("%s:%s/%s = 0x%x",
                        R.class.getPackageName(), type.getSimpleName(), field.getName(), field.getInt(null));
                assertTrue(field.getName(), ids.contains(line.replace('.', '_')));
            }
        }
    }
}
