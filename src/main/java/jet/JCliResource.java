package jet;

import com.jinfonet.util.JRLog;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The client's texts and icons. All texts come from one UTF-8 properties file,
 * JCliResource.properties beside this class; a key that is not there is returned as it is.
 * There are no icons: every image is one blank 16x16 placeholder.
 */
public class JCliResource {
    private static Properties texts = null;
    private static Image blankImage = null;

    private static synchronized Properties getTexts() {
        if (texts == null) {
            texts = new Properties();
            InputStream in = JCliResource.class.getResourceAsStream("JCliResource.properties");
            if (in != null) {
                try {
                    texts.load(new InputStreamReader(in, "UTF-8"));
                } catch (IOException e) {
                    JRLog.error(JRLog.ERROR, e);
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return texts;
    }

    /**
     * The text of key, or key itself when the file has no such key.
     */
    public static String getMessage(String key) {
        return getTexts().getProperty(key, key);
    }

    /**
     * The text of key with each {0} replaced by arg.
     */
    public static String getMessage(String key, Object arg) {
        return getMessage(key).replace("{0}", String.valueOf(arg));
    }

    /**
     * The text of a dialog item, kept in the file as section.key.
     */
    public static String getDlgText(String section, String key) {
        return getMessage(section + "." + key);
    }

    /**
     * A blank, transparent 16x16 image, whatever the key.
     */
    public static synchronized Image getImage(String key) {
        if (blankImage == null) {
            blankImage = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        }
        return blankImage;
    }
}
