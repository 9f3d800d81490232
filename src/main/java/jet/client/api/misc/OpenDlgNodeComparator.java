/*
 * Orders nodes: two catalogs, two directories or two reports are compared by name; otherwise
 * directories come first, then catalogs.
 */
package jet.client.api.misc;

import java.util.Comparator;

import jet.client.api.NodeInfo;

/**
 * 排序逻辑
 */
class OpenDlgNodeComparator implements Comparator {
	public int compare(Object a, Object b) {
		NodeInfo na = (NodeInfo) a;
		NodeInfo nb = (NodeInfo) b;
		if ((na.isCatalog() && nb.isCatalog()) || (na.isDir() && nb.isDir())
				|| (na.isReport() && nb.isReport())) {
			return na.getName().compareTo(nb.getName());
		}

		if (na.isDir()) {
			return -1;
		} else if (nb.isDir()) {
			return 1;
		}

		if (na.isCatalog()) {
			return -1;
		}

		// Any other pair returns 1, whichever way round the two nodes are given.
		return 1;
	}
}
