package jet.cs.ui.schedule;

import java.util.Hashtable;

/**
 * The option panel of one output format in a check list. The panel reads its settings from and
 * writes them to a flat table of string keys. The one-argument forms use the plain keys; with
 * nonBursting true every key gets the "jrs.nonbursting$" prefix. A null table is ignored.
 */
public interface ISubItem
{
	/** Writes the panel's settings into values. */
	public void getValues(Hashtable values);

	/** Loads the panel's settings from values; missing keys give the defaults. */
	public void setValues(Hashtable values);

	public void getValues(Hashtable values, boolean nonBursting);

	public void setValues(Hashtable values, boolean nonBursting);

	/** Enables or disables the panel and every control on it. */
	public void setEnabled(boolean enabled);

	/**
	 * True when the settings are complete enough to be saved. A checked format whose panel is not
	 * complete blocks the task.
	 */
	public boolean hasEdited();
}
