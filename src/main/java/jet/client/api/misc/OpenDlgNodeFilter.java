/*
 * Abstract filter that decides which nodes the file panel lists; its `toString` is also compared
 * by the panel.
 */
package jet.client.api.misc;

import jet.client.api.NodeInfo;

public abstract class OpenDlgNodeFilter {
	public abstract boolean accept(NodeInfo node);

	public abstract String toString();
}
