/*
 * STAND-IN: a sample user task class of the stand-in report server (see TaskTypes): what a user
 * task of a real server would be, a class of the user's own.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BiFunction;

/**
 * Writes its property text into the file named by its property file (note.txt when not given) in
 * the folder it is given; gives what it wrote.
 */
public class NoteTask implements BiFunction<File, Properties, String> {
	public String apply(File folder, Properties props) {
		String name = props.getProperty("file", "note.txt").trim();
		if (!name.matches("[\\w.-]+"))
			throw new IllegalArgumentException("Not a file name: " + name);
		File f = new File(folder, name);
		try {
			Files.write(f.toPath(), props.getProperty("text", "").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return "Wrote " + folder.getName() + "/" + name;
	}
}
