/*
 * Pairs a label string with a selected flag; the shorter constructors delegate to the full one
 * with an empty label and false as defaults.
 */
package jet.cs.ui;

public class ComboBoxData
{
	private boolean selected = false;
	private String 	label = "";
	
	public ComboBoxData()
	{
		this("",false);
	}

	public ComboBoxData(String label)
	{
		this(label,false);
	}
	
	public ComboBoxData(String label, boolean selected)
	{
		 // The label is stored as given, so passing null makes getLabel return null.
		 this.label = label;
		 this.selected = selected;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public boolean isSelected()
	{
		return this.selected;	
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getLabel()
	{
		return this.label;
	}
}
