package jet;

/**
 * Dialog texts shared with the designer. They are kept in the same file as the client's texts.
 */
public class JDesgResource {
    public static String getDlgText(String section, String key) {
        return JCliResource.getDlgText(section, key);
    }
}
