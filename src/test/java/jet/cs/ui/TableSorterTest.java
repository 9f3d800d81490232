package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class TableSorterTest
{
	private static void clickHeader(JTable table, int viewColumn)
	{
		JTableHeader header = table.getTableHeader();
		int x = header.getHeaderRect(viewColumn).x + 5;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, x, 5, 1, false));
	}

	@Test
	public void headerClickSortsAndViewRowsMapToModelRows()
	{
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{"t1", "Sales"}, {"t2", "Cost"}, {"t3", "Audit"}}, new Object[] {"ID", "Name"});
		TableSorter sorter = new TableSorter(model);
		JTable table = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(table);

		clickHeader(table, 1);
		assertEquals("Audit", table.getValueAt(0, 1));
		assertEquals("t3", table.getValueAt(0, 0));
		assertEquals("t1", table.getValueAt(2, 0));

		table.setValueAt("x", 0, 1);
		assertEquals("x", model.getValueAt(2, 1));

		clickHeader(table, 0);
		clickHeader(table, 0);
		assertEquals("t3", table.getValueAt(0, 0));
		assertEquals("t1", table.getValueAt(2, 0));
	}

	@Test
	public void miniSortOrdersAscendingInPlace()
	{
		// Like the panels' comparators: true when o1 sorts before o2.
		SortCompareInterface byText = new SortCompareInterface()
		{
			public boolean isExchangeSortOrder(Object o1, Object o2)
			{
				return ((String)o1).compareTo((String)o2) < 0;
			}

			public boolean isLargerOrEqual(Object o1, Object o2)
			{
				return false;
			}

			public boolean isLessOrEqual(Object o1, Object o2)
			{
				return false;
			}
		};
		Vector v = new Vector(Arrays.asList("ftp3", "ftp1", "ftp2", "ftp1"));
		assertSame(v, MiniSort.sort(v, byText));
		assertEquals(Arrays.asList("ftp1", "ftp1", "ftp2", "ftp3"), v);
		assertNull(MiniSort.sort(null, byText));
	}
}
