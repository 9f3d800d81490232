package jet.export.excel.imp.xls;

/**
 * The value of a token or of a reduced rule on Script's value stack. Each constructor sets its
 * own field only: a number token carries ival or dval, a string or cell reference sval, TRUE and
 * FALSE bval.
 */
class Scriptval {
	int ival;
	double dval;
	String sval;
	boolean bval;

	Scriptval(int val) {
		ival=val;
	}

	Scriptval(double val) {
		dval=val;
	}

	Scriptval(String val) {
		sval=val;
	}

	Scriptval(boolean val) {
		bval=val;
	}
}
