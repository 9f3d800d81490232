/*
 * Scans every .java file under src/main/java for resource lookups written with literal keys and
 * checks that each one resolves to a text. A lookup whose result equals its own key is recorded as
 * missing. The test fails if anything is missing, or if 500 or fewer keys were seen, so patterns
 * that stop matching the sources are caught too.
 */
package jet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class JCliResourceTest {
    /**
     * Captures only the first literal argument, so keys built from variables or concatenation are
     * never checked.
     */
    private static final Pattern MESSAGE = Pattern.compile(
        "JCliResource\\s*\\.\\s*getMessage\\s*\\(\\s*\"([^\"]+)\"");
    private static final Pattern DLG_TEXT = Pattern.compile(
        "J(?:Cli|Desg)Resource\\s*\\.\\s*getDlgText\\s*\\(\\s*\"([^\"]+)\"\\s*,\\s*\"([^\"]+)\"");

    @Test
    public void everyKeyInTheSourcesHasAText() throws Exception {
        List<String> missing = new ArrayList<String>();
        int keys = 0;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                String src = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                Matcher m = MESSAGE.matcher(src);
                for (; m.find(); keys++) {
                    if (JCliResource.getMessage(m.group(1)).equals(m.group(1)))
                        missing.add(p.getFileName() + ": " + m.group(1));
                }
                m = DLG_TEXT.matcher(src);
                for (; m.find(); keys++) {
                    // The test treats a result equal to the joined form, for example
                    // "CliOpenDirDlg.btnOK", as no text found; lookups on either resource class
                    // are checked through JCliResource.
                    String key = m.group(1) + "." + m.group(2);
                    if (JCliResource.getDlgText(m.group(1), m.group(2)).equals(key))
                        missing.add(p.getFileName() + ": " + key);
                }
            }
        }
        assertTrue("only " + keys + " keys found", keys > 500);
        assertEquals("[]", missing.toString());
    }
}
