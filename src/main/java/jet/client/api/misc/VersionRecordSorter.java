package jet.client.api.misc;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import jet.client.api.VersionRecord;
import jet.cs.CSUtil;

public class VersionRecordSorter implements Comparator {
   /**
    * Sorts the version record vector by version number in decreasing order,
    * so the latest record shows in version history first
    * @param versionRecordVector
    */
   public static void sort(Vector versionRecordVector) {
      // Collections.sort is stable, so records with equal version numbers keep their relative
      // order.
      Collections.sort(versionRecordVector, new VersionRecordSorter());
   }

   public int compare(Object o1, Object o2) {

	   VersionRecord vo1 = (VersionRecord) o1;
	   VersionRecord vo2 = (VersionRecord) o2;

      // Arguments are swapped for descending order: versions 1, 3, 2 sort to 3, 2, 1.
      return Integer.compare(CSUtil.parseInt(vo2.getVersionNumber(), 0), CSUtil.parseInt(vo1.getVersionNumber(), 0));
   }
}
