package jet.cs.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows a TableModel sorted by one column. A click on a column header of the table sorts by that
 * column, ascending, and a second click on the same header reverses the order. Row indexes given to
 * this model are view rows; they are mapped to the rows of the wrapped model.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel model;
	private int[] indexes;
	private int sortColumn = -1;
	private boolean ascending = true;

	public TableSorter(TableModel model)
	{
		this.model = model;
		model.addTableModelListener(this);
		reallocateIndexes();
	}

	public int getRowCount()
	{
		return model.getRowCount();
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, indexes[row], column);
	}

	public void tableChanged(TableModelEvent e)
	{
		reallocateIndexes();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	/**
	 * A single click on a header sorts by the model column under it.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.setColumnSelectionAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = viewColumn < 0 ? -1 : table.convertColumnIndexToModel(viewColumn);
				if (e.getClickCount() == 1 && column != -1)
				{
					ascending = column == sortColumn ? !ascending : true;
					sortColumn = column;
					sort();
					fireTableDataChanged();
				}
			}
		});
	}

	private void reallocateIndexes()
	{
		indexes = new int[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
		if (sortColumn >= 0)
			sort();
	}

	/**
	 * Insertion sort, so rows with equal values keep their order.
	 */
	private void sort()
	{
		for (int i = 1; i < indexes.length; i++)
		{
			int row = indexes[i];
			int j = i;
			while (j > 0 && compare(row, indexes[j - 1]) < 0)
			{
				indexes[j] = indexes[j - 1];
				j--;
			}
			indexes[j] = row;
		}
	}

	private int compare(int row1, int row2)
	{
		Object o1 = model.getValueAt(row1, sortColumn);
		Object o2 = model.getValueAt(row2, sortColumn);
		int result;
		if (o1 == null || o2 == null)
			result = o1 == null ? (o2 == null ? 0 : -1) : 1;
		else if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			result = ((Comparable)o1).compareTo(o2);
		else
			result = o1.toString().compareTo(o2.toString());
		return ascending ? result : -result;
	}
}
