/*
 * A burst parameter dialog that builds its ParamDesc table from Param objects keyed by name. It
 * hands results back either as recipient-prefixed display strings or as a vector of Param objects.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.cs.Param;
import jet.formula.ParamDesc;
import jet.util.JHelp;

public class BurstParamsDialog extends BurstParamInputDialog {

	public BurstParamsDialog(Frame parent, String title, Vector paramDescs,
			Vector referParams, boolean upper, Locale locale,
			boolean isDefParamExist, GroupBurstParameterChange groupBurselChange) {
		// toParamDescTable is static because it runs before the superclass constructor; two Params
		// with the same name leave only the last one in the table.
		super(parent, toParamDescTable(paramDescs, locale), true, referParams,
				locale, groupBurselChange, isDefParamExist);
		// groupChange is static, so every dialog shares it, and each new dialog replaces it and
		// sets its locale.
		groupChange = groupBurselChange;
		groupChange.setLocale(locale);
	}

	public boolean isCanceled() {
		// A dialog counts as canceled only when it was closed with neither OK nor the default
		// choice.
		return (!isOk() && !isDefault());
	}

	public Hashtable getBurstParamValuesInHashtable() {
		Hashtable ht = new Hashtable();

		Enumeration enums = getParameters().elements();
		while (enums.hasMoreElements()) {
			ParamDesc ptd = (ParamDesc) enums.nextElement();
			// Each key is the parameter name behind a fixed prefix, so a parameter "Region" is
			// stored as "jrs.recipient_param$Region".
			ht.put("jrs.recipient_param$" + ptd.getName(), ptd
					.getDisplayValue(ptd.getValue(), locale));
		}

		return ht;
	}
	
	public Vector getParamsVector(){
		Vector vecParams = new Vector();
		Enumeration enums =  getParamDescs().elements();
		while (enums.hasMoreElements()) {
			ParamDesc ptd = (ParamDesc) enums.nextElement();
			vecParams.addElement(Param.parseFromParamDescToParam(ptd,locale));
		}
		return vecParams;
	}
	   
	private static Hashtable toParamDescTable(Vector params, Locale l) {
		Hashtable ht = new Hashtable();

		for (int i = 0, n = params.size(); i < n; ++i) {
			Param param = (Param) params.elementAt(i);
			ParamDesc paramDesc = Param.toParamDesc(param, l);
			ht.put(paramDesc.getName(), paramDesc);
		}
		return ht;
	}
	
	 protected void onClickHelp(){
	    JHelp.helpLink(30016);	
	  }
	 
	 private static GroupBurstParameterChange groupChange ;
}
