/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a result that is drawn, with bounds in report units and the engine context it was made in.
 * The types of its image resource, image info and template are nested here; the engine's own
 * names of them are not known. Only what the viewer plug-ins call, plus setters for the host.
 */
package jet.datastream;

import guitools.toolkit.Unit;

import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;

import javax.imageio.ImageIO;

import jet.connect.Record;

public class JRVisiableResult extends JRObjectResult {
    private Rectangle bounds = new Rectangle();
    private int startYPos;
    private int resolution = Unit.DEFAULT_RESOLUTION;
    private ImgInfo imgInfo = new ImgInfo(null);
    private Template template = new Template("", "");
    private Communicator communicator = new Communicator();
    private int subIdxOfRpt;
    private Record record = new Record();

    /**
     * @return a copy of the bounds, in report units
     */
    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public void setBounds(int x, int y, int width, int height) {
        bounds = new Rectangle(x, y, width, height);
    }

    public int getWidth() {
        return bounds.width;
    }

    public int getHeight() {
        return bounds.height;
    }

    /**
     * @return where the result starts on a page it goes on to, 0 when it starts on this one
     */
    public int getStartYPos() {
        return startYPos;
    }

    public void setStartYPos(int startYPos) {
        this.startYPos = startYPos;
    }

    /**
     * @return report units in an inch
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * The viewer hands its results made at its pixel resolution (Unit.PIXELS_PER_INCH), so that
     * their bounds and sizes are pixels.
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public ImgInfo getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(ImgInfo imgInfo) {
        this.imgInfo = imgInfo;
    }

    public Template getTemplate() {
        return template;
    }

    public Communicator getCommunicator() {
        return communicator;
    }

    public int getSubIdxOfRpt() {
        return subIdxOfRpt;
    }

    public Record getRecord() {
        return record;
    }

    /**
     * @return the record for a paging thread
     */
    public Record getSynRecord() {
        return record;
    }

    public ImgResource getImgResourceByPropertyName(String name) {
        return getImgResourceByPropertyName(name, getRecord());
    }

    /**
     * @return the image named by the property, read from the folder of the image info's path
     */
    public ImgResource getImgResourceByPropertyName(String name, Record record) {
        String file = (String) getPropertyByName(name).getObject();
        Image image = null;
        if (file != null && file.length() > 0) {
            String path = imgInfo.getImgPath();
            File dir = path == null ? null : new File(path).getParentFile();
            try {
                image = ImageIO.read(new File(dir, file));
            } catch (Exception e) {
                image = null;
            }
        }
        return new ImgResource(image);
    }

    public Object dup(JRObjectResult copy) {
        JRVisiableResult r = (JRVisiableResult) super.dup(copy);
        r.bounds = getBounds();
        r.startYPos = startYPos;
        r.resolution = resolution;
        r.imgInfo = imgInfo;
        r.template = template;
        r.communicator = communicator;
        r.subIdxOfRpt = subIdxOfRpt;
        r.record = record;
        return r;
    }

    /** An image resolved for a result: null when there is none. */
    public static class ImgResource {
        private Image image;

        ImgResource(Image image) {
            this.image = image;
        }

        public Image getImage() {
            return image;
        }
    }

    /** Where a result's images live: in the folder of this path. */
    public static class ImgInfo {
        private String imgPath;

        public ImgInfo(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }
    }

    /** The design of a result object: its instance name and the alternative text of its image. */
    public static class Template {
        private String instName;
        private String alt;

        public Template(String instName, String alt) {
            this.instName = instName;
            this.alt = alt;
        }

        public String getAlt(JRVisiableResult r) {
            return alt;
        }

        public int getWidth(JRVisiableResult r) {
            return r.getWidth();
        }

        public String getInstName() {
            return instName;
        }
    }
}
