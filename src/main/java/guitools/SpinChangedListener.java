package guitools;

/**
 * Told when a spin or date panel changes its value; source is the component that changed.
 */
public interface SpinChangedListener
{
	public void changed(Object source);
}
