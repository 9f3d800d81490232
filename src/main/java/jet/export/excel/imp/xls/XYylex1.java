package jet.export.excel.imp.xls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The lexer of Script. yylex() returns the next token of a formula as Script's token code and
 * leaves its value in bool, integer, decimal or str:
 * <ul>
 * <li>a function name followed by '(': its code, COUNT to IF (the name in any case); any other
 * name followed by '(': UNKNOWN;</li>
 * <li>a cell such as A1 or $B$2: CELLVALUE, and SheetN!A1: DIFSHEETCELL, both with the text;</li>
 * <li>TRUE and FALSE: BOOL; a whole number: NUMBER, any other number: DECIMAL;</li>
 * <li>"text" ("" for a quote): STRING with the text in str;</li>
 * <li>&lt;&gt; &lt;= &gt;=: UNEQU, NOMORETHAN, NOLESSTHAN; %: PERCENT; any other character: its own
 * code; the end of the formula: -1.</li>
 * </ul>
 * Blanks between tokens are skipped. getYyline() and getYychar() give the line and the column of
 * the last token, both counted from 1.
 */
class XYylex1 {
	boolean bool;
	int integer;
	double decimal;
	StringBuffer str=new StringBuffer();

	// upper-case function name -> token code, for Script's codes COUNT to IF named in Script.yyname
	static Hashtable<String, Short> functions=new Hashtable<String, Short>();
	static {
		for(short code=Script.COUNT; code<=Script.IF; code++)
			functions.put(Script.yyname[code], Short.valueOf(code));
	}

	Reader in;
	String text;
	int pos;
	int line=1;
	int lineStart;
	int yyline;
	int yychar;
	String yytext;

	XYylex1(InputStream is) {
		in=new InputStreamReader(is);
	}

	int getYyline() {
		return yyline;
	}

	int getYychar() {
		return yychar;
	}

	String getYytext() {
		return yytext;
	}

	int yylex() throws IOException {
		if(text==null) {
			StringBuffer sb=new StringBuffer();
			char[] cbuf=new char[256];
			for(int n; (n=in.read(cbuf))>0; )
				sb.append(cbuf, 0, n);
			text=sb.toString();
		}
		while(pos<text.length() && Character.isWhitespace(text.charAt(pos))) {
			if(text.charAt(pos++)=='\n') {
				line++;
				lineStart=pos;
			}
		}
		yyline=line;
		yychar=pos-lineStart+1;
		int start=pos;
		if(pos>=text.length()) {
			yytext="";
			return -1;
		}
		char c=text.charAt(pos++);
		if(c=='"')
			return string(start);
		if(Character.isDigit(c) || c=='.' && pos<text.length() && Character.isDigit(text.charAt(pos)))
			return number(start);
		if(Character.isLetter(c) || c=='$' || c=='_')
			return name(start);
		int token=c;
		if(c=='<' && next('>'))
			token=Script.UNEQU;
		else if(c=='<' && next('='))
			token=Script.NOMORETHAN;
		else if(c=='>' && next('='))
			token=Script.NOLESSTHAN;
		else if(c=='%')
			token=Script.PERCENT;
		yytext=text.substring(start, pos);
		return token;
	}

	// Moves past c if it comes next.
	boolean next(char c) {
		if(pos<text.length() && text.charAt(pos)==c) {
			pos++;
			return true;
		}
		return false;
	}

	int string(int start) {
		str.setLength(0);
		while(pos<text.length()) {
			char c=text.charAt(pos++);
			if(c=='"' && !next('"')) {
				yytext=text.substring(start, pos);
				return Script.STRING;
			}
			str.append(c);
		}
		// no closing quote: the quote alone, which no rule takes
		pos=start+1;
		yytext="\"";
		return '"';
	}

	int number(int start) {
		while(pos<text.length() && Character.isDigit(text.charAt(pos)))
			pos++;
		boolean whole=true;
		if(next('.')) {
			whole=false;
			while(pos<text.length() && Character.isDigit(text.charAt(pos)))
				pos++;
		}
		if(pos<text.length() && Character.toUpperCase(text.charAt(pos))=='E') {
			int e=pos+1;
			if(e<text.length() && (text.charAt(e)=='+' || text.charAt(e)=='-'))
				e++;
			if(e<text.length() && Character.isDigit(text.charAt(e))) {
				whole=false;
				pos=e;
				while(pos<text.length() && Character.isDigit(text.charAt(pos)))
					pos++;
			}
		}
		yytext=text.substring(start, pos);
		if(whole) {
			try {
				integer=Integer.parseInt(yytext);
				return Script.NUMBER;
			} catch(NumberFormatException e) {
				// too big for an int: a DECIMAL
			}
		}
		decimal=Double.parseDouble(yytext);
		return Script.DECIMAL;
	}

	int name(int start) {
		while(pos<text.length() && isNamePart(text.charAt(pos)))
			pos++;
		yytext=text.substring(start, pos);
		String upper=yytext.toUpperCase();
		if(pos<text.length() && text.charAt(pos)=='(') {
			Short code=functions.get(upper);
			return code!=null ? code.shortValue() : Script.UNKNOWN;
		}
		if(pos<text.length() && text.charAt(pos)=='!') {
			int end=pos+1;
			while(end<text.length() && isNamePart(text.charAt(end)))
				end++;
			// Script reads the sheet number after the five letters of "Sheet"
			if(upper.matches("SHEET[0-9]+") && isCell(text.substring(pos+1, end))) {
				pos=end;
				yytext=text.substring(start, pos);
				return Script.DIFSHEETCELL;
			}
			return Script.UNKNOWN;
		}
		if(isCell(yytext))
			return Script.CELLVALUE;
		if(upper.equals("TRUE") || upper.equals("FALSE")) {
			bool=upper.equals("TRUE");
			return Script.BOOL;
		}
		Short code=functions.get(upper);
		return code!=null ? code.shortValue() : Script.UNKNOWN;
	}

	static boolean isNamePart(char c) {
		return Character.isLetterOrDigit(c) || c=='$' || c=='_';
	}

	static boolean isCell(String s) {
		return s.matches("\\$?[A-Za-z]+\\$?[0-9]+");
	}
}
