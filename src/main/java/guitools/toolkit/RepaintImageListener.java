package guitools.toolkit;

/** Told by a TPaintBoard around each drawing of its picture.
*/
public interface RepaintImageListener
{
    /** Called before the board draws; whatever is painted over it now will be drawn over. */
    public void beforeDrawImage();

    /** Called when the board has finished drawing. */
    public void afterDrawImage();
}
