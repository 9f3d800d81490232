package toolkit.db;

import java.util.Vector;

/**
 * Sorts a Vector in place by a SortCompareInterface.
 */
public class MiniSort
{
	/**
	 * Insertion sort: an element moves before an earlier one while
	 * isExchangeSortOrder(element, earlier) is true, so equal elements keep their order. Returns
	 * v itself; null gives null.
	 */
	public static Vector sort(Vector v, SortCompareInterface c)
	{
		if (v == null)
			return null;
		for (int i = 1; i < v.size(); i++)
		{
			Object o = v.elementAt(i);
			int j = i;
			while (j > 0 && c.isExchangeSortOrder(o, v.elementAt(j - 1)))
			{
				v.setElementAt(v.elementAt(j - 1), j);
				j--;
			}
			v.setElementAt(o, j);
		}
		return v;
	}
}
