/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a result object with named properties, inside a parent container. Only what the viewer
 * plug-ins call, plus setPropertyByName for the host that fills it.
 */
package jet.datastream;

import java.util.Hashtable;

import jet.util.PropertySetable;

public class JRObjectResult implements PropertySetable {
    private Hashtable properties = new Hashtable();
    JRObjectResult parent;

    /**
     * @return the property of that name; its value is null when it was never set
     */
    public Property getPropertyByName(String name) {
        return new Value(properties.get(name));
    }

    public void setPropertyByName(String name, Object value) {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, value);
    }

    /**
     * @return the container that holds this result, null for a top-level one
     */
    public JRObjectResult getParent() {
        return parent;
    }

    /**
     * Copies this result's properties into copy (a clone's new instance) and returns it.
     */
    public Object dup(JRObjectResult copy) {
        copy.properties = (Hashtable) properties.clone();
        copy.parent = parent;
        return copy;
    }

    static class Value implements Property {
        private Object value;

        Value(Object value) {
            this.value = value;
        }

        public Object getObject() {
            return value;
        }
    }
}
