package jet.cs.ui.schedule;

/**
 * One row of a CheckList: an id (the property key the row stands for), the label shown, the
 * value it carries (the option panel of the format) and its check state.
 */
public class CheckListItem
{
	private String id;
	private String label;
	private Object value;
	private boolean checked;
	/** The list that shows this item; set by the CheckList, so setChecked can repaint it. */
	CheckList list = null;

	public CheckListItem(String id, String label, Object value, boolean checked)
	{
		this.id = id;
		this.label = label;
		this.value = value;
		this.checked = checked;
	}

	public String getId()
	{
		return id;
	}

	public Object getValue()
	{
		return value;
	}

	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * Changes the check state and repaints the list. Unlike a toggle by the user, it fires no
	 * item event.
	 */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
		if (list != null)
			list.repaint();
	}

	/** The label, which the list shows. */
	public String toString()
	{
		return label == null ? "" : label;
	}
}
