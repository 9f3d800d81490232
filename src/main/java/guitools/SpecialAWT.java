package guitools;

import java.awt.Component;

/** A container that adds its children in its own way.
*/
public interface SpecialAWT
{
    void addSpecial(Component comp);
}
