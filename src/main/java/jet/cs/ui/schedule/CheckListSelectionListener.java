package jet.cs.ui.schedule;

/**
 * Told when the selected row of a CheckList changes.
 */
public interface CheckListSelectionListener
{
	/**
	 * @param item the CheckListItem now selected, or null when no row is selected
	 */
	public void checkListValueChanged(Object item);
}
