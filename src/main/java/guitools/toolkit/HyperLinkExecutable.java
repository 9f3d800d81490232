package guitools.toolkit;

import java.awt.Component;

/**
 * Runs a hyperlink that was clicked in a HyperLinkField.
 */
public interface HyperLinkExecutable {
    /**
     * @param parent the component that was clicked
     * @param target the name of the link (its target)
     * @param hyperLink the link to follow
     * @return null when the link ran, else the error text to show
     */
    String execute(Component parent, String target, String hyperLink);
}
