package jet.cs.ui.schedule;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A scrolling list of CheckListItems, each shown as a check box with its label. A click on a
 * row's box, or the space key on the selected row, toggles the item and fires an ItemEvent whose
 * item is the CheckListItem (its isChecked already gives the new state). Selecting another row
 * tells the CheckListSelectionListeners.
 */
public class CheckList extends JScrollPane
{
	private CheckListItem[] items;
	private JList list;
	private ItemListener itemListener = null;
	private Vector selectionListeners = new Vector();
	/** The source of the item events; the list itself is no ItemSelectable. */
	private ItemSelectable eventSource = new ItemSelectable()
	{
		public Object[] getSelectedObjects()
		{
			Vector v = new Vector();
			for (int i = 0; i < items.length; i++)
				if (items[i].isChecked())
					v.addElement(items[i]);
			return v.toArray();
		}

		public void addItemListener(ItemListener l)
		{
			addCheckItemListener(l);
		}

		public void removeItemListener(ItemListener l)
		{
			itemListener = AWTEventMulticaster.remove(itemListener, l);
		}
	};

	public CheckList(CheckListItem[] items)
	{
		this.items = (items == null) ? new CheckListItem[0] : items;
		for (int i = 0; i < this.items.length; i++)
			this.items[i].list = this;

		list = new JList(this.items);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new CheckRenderer());
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = list.locationToIndex(e.getPoint());
				if (row < 0)
					return;
				Rectangle r = list.getCellBounds(row, row);
				// Only a click on the box toggles; a click on the label just selects the row.
				if (r != null && r.contains(e.getPoint()) && e.getX() - r.x < boxWidth())
					toggle(row);
			}
		});
		list.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_SPACE && list.getSelectedIndex() >= 0)
					toggle(list.getSelectedIndex());
			}
		});
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (!e.getValueIsAdjusting())
				{
					Object selected = list.getSelectedValue();
					for (int i = 0; i < selectionListeners.size(); i++)
						((CheckListSelectionListener)selectionListeners.elementAt(i)).checkListValueChanged(selected);
				}
			}
		});
		setViewportView(list);
	}

	public void addCheckItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void addCheckListSelectionListener(CheckListSelectionListener l)
	{
		if (l != null && !selectionListeners.contains(l))
			selectionListeners.addElement(l);
	}

	public int getRowCount()
	{
		return items.length;
	}

	/** The CheckListItem of the row. */
	public Object getValue(int row)
	{
		return items[row];
	}

	/** Flips the item of the row, as the user does, and fires the item event. */
	private void toggle(int row)
	{
		CheckListItem item = items[row];
		item.setChecked(!item.isChecked());
		if (itemListener != null)
			itemListener.itemStateChanged(new ItemEvent(eventSource, ItemEvent.ITEM_STATE_CHANGED, item,
				item.isChecked() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	/** The width of the box at the left of a row, where a click toggles the item. */
	private int boxWidth()
	{
		Icon icon = UIManager.getIcon("CheckBox.icon");
		int w = (icon == null) ? 16 : icon.getIconWidth();
		JCheckBox box = (JCheckBox)list.getCellRenderer();
		return box.getInsets().left + w + box.getIconTextGap() / 2;
	}

	/** Shows an item as a check box with its label, in the list's selection colours. */
	private class CheckRenderer extends JCheckBox implements ListCellRenderer
	{
		public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			setText(value == null ? "" : value.toString());
			setSelected(value instanceof CheckListItem && ((CheckListItem)value).isChecked());
			setBackground(isSelected ? l.getSelectionBackground() : l.getBackground());
			setForeground(isSelected ? l.getSelectionForeground() : l.getForeground());
			setEnabled(l.isEnabled());
			setFont(l.getFont());
			return this;
		}
	}
}
