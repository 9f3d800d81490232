package guitools.toolkit;

/**
 * Converts report units to screen pixels and back. A resolution is the number of report units in
 * an inch; the screen has 96 pixels in an inch.
 */
public class Unit {
    /** The resolution of a report that names none. */
    public static final int DEFAULT_RESOLUTION = 1200;
    /** Pixels in an inch. */
    public static final int PIXELS_PER_INCH = 96;

    public static int convertUnitToPixel(int unit) {
        return convertUnitToPixel(unit, DEFAULT_RESOLUTION);
    }

    public static int convertUnitToPixel(int unit, int resolution) {
        return (int) Math.round((double) unit * PIXELS_PER_INCH / resolution);
    }

    public static int convertPixelToUnit(double pixel, int resolution) {
        return (int) Math.round(pixel * resolution / PIXELS_PER_INCH);
    }
}
