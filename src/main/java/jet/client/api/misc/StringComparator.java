/*
 * Orders objects cast to String lexicographically, ignoring letter case.
 */
package jet.client.api.misc;

import java.util.Comparator;

public class StringComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return (((String)o1).compareToIgnoreCase((String)o2));
  }
}
