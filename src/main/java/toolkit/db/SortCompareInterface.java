package toolkit.db;

/**
 * Compares two elements for MiniSort.
 */
public interface SortCompareInterface
{
	/**
	 * True when o1 must come before o2.
	 */
	public boolean isExchangeSortOrder(Object o1, Object o2);

	public boolean isLargerOrEqual(Object o1, Object o2);

	public boolean isLessOrEqual(Object o1, Object o2);
}
