/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * measures text the way the engine lays it out.
 */
package jet.datastream.render;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class RenderGraphicsToolkit {
    public static Rectangle2D getBounds(String s, Font font) {
        return getBounds(s, font, false);
    }

    /**
     * @return the bounds of the text in pixels; high precision measures with fractional metrics
     */
    public static Rectangle2D getBounds(String s, Font font, boolean highPrecision) {
        return font.getStringBounds(s, new FontRenderContext(null, highPrecision, highPrecision));
    }
}
