/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * the one alignment code of a horizontal and a vertical alignment.
 */
package jet.datastream.render;

public class RenderUtil {
    public static final int LEFT = 0;
    public static final int JUSTIFY = 3;
    public static final int TOP = 0;

    /**
     * @return 1 to 3 top left, center, right; 4 to 6 in the middle; 7 to 9 at the bottom; 10 to 12
     *         justified at the top, middle, bottom. A null alignment is left or top.
     */
    public static int parseAlignment(Integer horizontal, Integer vertical) {
        int h = horizontal == null ? LEFT : horizontal.intValue();
        int v = vertical == null ? TOP : vertical.intValue();
        if (h == JUSTIFY)
            return 10 + v;
        return 1 + h + 3 * v;
    }
}
