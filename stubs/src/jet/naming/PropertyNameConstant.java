/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * the ids of property names.
 */
package jet.naming;

public class PropertyNameConstant {
    public static final int HORIZONTALALIGNMENT = 1;
    public static final int VERTICALALIGNMENT = 2;

    public static String getNameByID(int id) {
        switch (id) {
        case HORIZONTALALIGNMENT:
            return "HorizontalAlignment";
        case VERTICALALIGNMENT:
            return "VerticalAlignment";
        default:
            return null;
        }
    }
}
