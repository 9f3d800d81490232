package jet.export.excel.imp.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The expected bytes are BIFF8 parsed-expression tokens: ptgAdd 03, ptgGT 0D, ptgStr 17 (length,
 * option byte, characters), ptgAttr 19 (tAttrIf 02, tAttrSkip 08, then a two-byte offset), ptgInt 1E,
 * ptgArea 25 (first row, last row, first column, last column), ptgRef3d 3A (sheet, row, column),
 * ptgFuncV 41 (function), ptgFuncVarV 42 (argument count, function), ptgRefV 44 (row, column). A
 * relative column carries the flags C000; numbers are little-endian.
 */
public class ScriptTest {

	static String hex(byte[] bytes) {
		StringBuffer sb=new StringBuffer();
		for(int i=0; i<bytes.length; i++)
			sb.append(i==0 ? "" : " ").append(String.format("%02X", bytes[i]));
		return sb.toString();
	}

	static String compile(String formula) throws Exception {
		return hex(new Script().compile(formula, new Biff()));
	}

	/**
	 * Formulas and their bytes. SUM(A1:B2): the area (rows 0-1, columns 0-1), then SUM (4) with one
	 * argument; Sheet2!B3: sheet index 1, row 2, column 1; ROUND (27) has a fixed count of two. In an
	 * IF, the tAttrIf skips the true branch and the middle tAttrSkip (3+4); the middle tAttrSkip skips
	 * the false branch, the last tAttrSkip and IF (3+4+4), less one; the last one skips IF, less one.
	 * An IF in the true branch of another is 31 bytes, so the outer tAttrIf skips 31+4 (hex 23); each IF
	 * keeps its own offsets. SUBTOTAL and the outer SUM count their own arguments only.
	 */
	@Test
	public void testCompile() throws Exception {
		String[][] table={
			{"1+2", "1E 01 00 1E 02 00 03"},
			{"\"ab\"", "17 02 00 61 62"},
			{"SUM(A1:B2)", "25 00 00 01 00 00 C0 01 C0 42 01 04 00"},
			{"Sheet2!B3", "3A 01 00 02 00 01 C0"},
			{"ROUND(SUM(A1:B2),2)", "25 00 00 01 00 00 C0 01 C0 42 01 04 00 1E 02 00 41 1B 00"},
			{"IF(A1>0,1,2)+3", "44 00 00 00 C0 1E 00 00 0D 19 02 07 00 1E 01 00 19 08 0A 00 1E 02 00 "
					+"19 08 03 00 42 03 01 00 1E 03 00 03"},
			{"SUM(1,2)+SUBTOTAL(9,A1:B2)", "1E 01 00 1E 02 00 42 02 04 00 1E 09 00 25 00 00 01 00 00 C0 "
					+"01 C0 42 02 58 01 03"},
			{"SUM(1,SUM(2,3))", "1E 01 00 1E 02 00 1E 03 00 42 02 04 00 42 02 04 00"},
			{"IF(A1>0,IF(B1>0,1,2),3)", "44 00 00 00 C0 1E 00 00 0D 19 02 23 00 44 00 00 01 C0 1E 00 00 0D "
					+"19 02 07 00 1E 01 00 19 08 0A 00 1E 02 00 19 08 03 00 42 03 01 00 19 08 0A 00 1E 03 00 "
					+"19 08 03 00 42 03 01 00"},
		};
		for(int i=0; i<table.length; i++)
			assertEquals(table[i][0], table[i][1], compile(table[i][0]));
	}

	@Test
	public void testMessages() throws Exception {
		Script script=new Script();
		script.compile("1+*2", new Biff());
		assertTrue(script.getErrors().toString().startsWith("(1,3) error: syntax error\r\n"));

		script=new Script();
		assertEquals("1E 01 00", hex(script.compile("FOO(1)", new Biff())));
		String errors=script.getErrors().toString();
		assertTrue(errors, errors.contains(" error: This is a unknown function\r\n"));
		assertTrue(errors, errors.endsWith("Total errors: 1"));

		script=new Script();
		script.compile("CHOOSE(4,1,2,3)", new Biff());
		String warnings=script.getWarnnings().toString();
		assertTrue(warnings, warnings.contains(" warnning: param1 value 4 is out of range [1, 3].\r\n"));
	}
}
