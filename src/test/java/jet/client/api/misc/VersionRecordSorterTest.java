/*
 * Checks that VersionRecordSorter.sort orders version numbers as numbers, largest first: 9, 10, 2
 * become 10, 9, 2, where string order would put 9 first.
 */
package jet.client.api.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jet.client.api.VersionRecord;

public class VersionRecordSorterTest {
	@Test
	public void versionsSortNumericallyNewestFirst() {
		java.util.Vector v = new java.util.Vector();
		v.add(new VersionRecord("9", 0));
		v.add(new VersionRecord("10", 0));
		v.add(new VersionRecord("2", 0));
		VersionRecordSorter.sort(v);
		assertEquals("10", ((VersionRecord) v.get(0)).getVersionNumber());
		assertEquals("2", ((VersionRecord) v.get(2)).getVersionNumber());
	}
}
