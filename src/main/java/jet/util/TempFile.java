package jet.util;

import java.io.File;
import java.io.IOException;

/**
 * Makes new files of one kind in a folder: prefix, a unique part, then "." and the suffix.
 */
public class TempFile
{
	private String dir;
	private String prefix;
	private String suffix;

	public TempFile(String dir, String prefix, String suffix)
	{
		this.dir = dir;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * Creates a new empty file that did not exist before.
	 */
	public File createTempFile() throws IOException
	{
		return File.createTempFile(prefix, "." + suffix, dir == null ? null : new File(dir));
	}
}
