package jet.cs.ui.param;

import jet.formula.ParamDesc;

/**
 * Told when the user chooses a new value for a parameter that other parameters depend on, or that
 * depends on others, so that the dependent value lists can be worked out again.
 */
public interface ParamTabChangeListener {
	void ParamChange(ParamDesc paramDesc, Object newValue);
}
