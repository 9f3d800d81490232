package jet.udos;

/**
 * One laid-out line of a hyperlink's text; x and y are in report units.
 */
public class JHyperlinkLineInfo {
    private String line;
    private int x;
    private int y;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
