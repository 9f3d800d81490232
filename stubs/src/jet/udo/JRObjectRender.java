/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a renderer of a user-defined result object.
 */
package jet.udo;

import jet.util.PropertySetable;

public interface JRObjectRender {
    void setProperty(PropertySetable result);
}
