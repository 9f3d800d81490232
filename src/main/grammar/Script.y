/*
 * The grammar of jet.export.excel.imp.xls.Script: an Excel formula in, BIFF8 parsed-expression
 * tokens (ptg) out. Its rules come in the order of the case numbers of Script.yyparse(), so that
 * rule n here runs case n there (byacc numbers a mid-rule action just before the rule that holds
 * it).
 * The actions are those of Script, with $n for Script's val_peek(k) and $$ for its yyval.
 *
 * Script keeps the parse tables as Java source, under byaccj's names. To make them again:
 *   byaccj -J Script.y && python3 tables.py Parser.java
 * tables.py prints the static block that ends Script.java (yylhs, yylen, yydefred, yydgoto,
 * yysindex, yyrindex, yygindex, yytable, yycheck, yyname, yyrule), and
 * YYTABLESIZE and YYFINAL, the two numbers that yyparse() tests against (now 2742 and 179). byaccj
 * reports 178 reduce/reduce conflicts, all between rules 57 and 59 (see func below).
 */

%token UNEQU NOMORETHAN NOLESSTHAN UPLUS UMINUS COUNT ISNA ISERROR SUM AVERAGE MIN MAX ROW
%token COLUMN NA NPV STDEV DOLLAR FIXED SIN COS TAN ATAN PI SQRT EXP LN LOG10 ABS INT SIGN
%token ROUND LOOKUP INDEX REPT MID LEN VALUE TRUE FALSE AND OR NOT MOD DCOUNT DSUM DAVERAGE
%token DMIN DMAX DSTDEV VAR DVAR TEXT LINEST TREND LOGEST GROWTH PV FV NPER PMT RATE MIRR IRR
%token RAND MATCH DATE TIME DAY MONTH YEAR WEEKDAY HOUR MINUTE SECOND NOW AREAS ROWS COLUMNS
%token OFFSET SEARCH TRANSPOSE TYPE ATAN2 ASIN ACOS CHOOSE HLOOKUP VLOOKUP ISREF LOG CHAR
%token LOWER UPPER PROPER LEFT RIGHT EXACT TRIM REPLACE SUBSTITUTE CODE FIND CELL ISERR
%token ISTEXT ISNUMBER ISBLANK T N DATEVALUE TIMEVALUE SLN SYD DDB INDIRECT CLEAN MDETERM
%token MINVERSE MMULT IPMT PPMT COUNTA PRODUCT FACT DPRODUCT ISNONTEXT STDEVP VARP DSTDEVP
%token DVARP TRUNC ISLOGICAL DCOUNTA USDOLLAR FINDB SEARCHB REPLACEB LEFTB RIGHTB MIDB LENB
%token ROUNDUP ROUNDDOWN ASC DBCS RANK ADDRESS DAYS360 TODAY VDB MEDIAN SUMPRODUCT SINH COSH
%token TANH ASINH ACOSH ATANH DGET INFO DB FREQUENCY AVEDEV BETADIST GAMMALN BETAINV
%token BINOMDIST CHIDIST CHIINV COMBIN CONFIDENCE CRITBINOM EVEN EXPONDIST FDIST FINV FISHER
%token FISHERINV FLOOR GAMMADIST GAMMAINV CEILING HYPGEOMDIST LOGNORMDIST LOGINV NEGBINOMDIST
%token NORMDIST NORMSDIST NORMINV NORMSINV STANDARDIZE ODD PERMUT POISSON TDIST WEIBULL
%token SUMXMY2 SUMX2MY2 SUMX2PY2 CHITEST CORREL COVAR FORECAST FTEST INTERCEPT PEARSON RSQ
%token STEYX SLOPE TTEST PROB DEVSQ GEOMEAN HARMEAN SUMSQ KURT SKEW ZTEST LARGE SMALL
%token QUARTILE PERCENTILE PERCENTRANK MODE TRIMMEAN TINV CONCATENATE POWER RADIANS DEGREES
%token SUBTOTAL SUMIF COUNTIF COUNTBLANK ISPMT DATEDIF ROMAN HYPERLINK AVERAGEA MAXA MINA
%token STDEVPA VARPA STDEVA VARA IF BOOL NUMBER DECIMAL PERCENT STRING CELLVALUE ACELLVALUE
%token DIFSHEETCELL UNKNOWN

%left '=' '<' '>' UNEQU NOMORETHAN NOLESSTHAN
%left '&'
%left '+' '-'
%left '*' '/'
%left '^'
%left PERCENT
%right UMINUS UPLUS

%%

/* A formula is a value or a comparison; so is each argument of a function. */
formula
	: exp
	| cond
	;

arg
	: exp
	| cond
	;

/* Comparisons bind looser than & and arithmetic, as in Excel. */
cond
	: '(' cond ')' { writeByte((byte) 21); }
	| exp '<' exp { writeByte((byte) 9); }
	| exp NOMORETHAN exp { writeByte((byte) 10); }
	| exp '=' exp { writeByte((byte) 11); }
	| exp NOLESSTHAN exp { writeByte((byte) 12); }
	| exp '>' exp { writeByte((byte) 13); }
	| exp UNEQU exp { writeByte((byte) 14); }
	| cond '&' exp { writeByte((byte) 8); }
	;

exp
	: '(' exp ')' { writeByte((byte) 21); }
	| exp '&' exp { writeByte((byte) 8); }
	| exp '+' exp { writeByte((byte) 3); }
	| exp '-' exp { writeByte((byte) 4); }
	| exp '*' exp { writeByte((byte) 5); }
	| exp '/' exp { writeByte((byte) 6); }
	| exp '^' exp { writeByte((byte) 7); }
	| exp PERCENT { writeByte((byte) 20); }
	| '-' exp %prec UMINUS { writeByte((byte) 19); }
	| '+' exp %prec UPLUS { writeByte((byte) 18); }
	| func
	| CELLVALUE { writeByte((byte) 68); writeCell($1.sval); }
	| ref3d
	| BOOL { writeBool($1.bval); }
	| STRING { writeString($1.sval); }
	| NUMBER { writeInt($1.ival); }
	| DECIMAL { writeNumber($1.dval); }
	;

/*
 * The arguments of a function that takes any number of them: paramCount counts them. An area here
 * is of reference class (ptgArea, ptgArea3d), a single cell goes through exp (ptgRefV).
 */
params
	: exp { paramCount++; }
	| cond { paramCount++; }
	| area { paramCount++; }
	| params ',' exp { paramCount++; }
	| params ',' cond { paramCount++; }
	| params ',' area { paramCount++; }
	;

/* Reference class (ptgRef, ptgArea): lookup tables, databases, INDEX and the like. */
range
	: ref3d
	| area
	| CELLVALUE { writeByte((byte) 36); writeCell($1.sval); }
	;

/* A cell on another sheet, written SheetN!A1. */
ref3d
	: DIFSHEETCELL { writeByte((byte) 58); writeCell3d($1.sval); }
	;

/* Value class (ptgRefV, ptgAreaV): ISBLANK. */
vrange
	: ref3d
	| CELLVALUE ':' CELLVALUE { writeByte((byte) 69); writeArea($1.sval, $3.sval); }
	| CELLVALUE { writeByte((byte) 68); writeCell($1.sval); }
	;

/* Array class (ptgRefA, ptgAreaA): matrices and the statistics of two ranges. */
arange
	: ref3d
	| aarea
	| CELLVALUE { writeByte((byte) 100); writeCell($1.sval); }
	;

area
	: CELLVALUE ':' CELLVALUE { writeByte((byte) 37); writeArea($1.sval, $3.sval); }
	| DIFSHEETCELL ':' CELLVALUE { writeByte((byte) 59); writeArea3d($1.sval, $3.sval); }
	;

aarea
	: CELLVALUE ':' CELLVALUE { writeByte((byte) 101); writeArea($1.sval, $3.sval); }
	;

/* A single reference (ROW, COLUMN, ISREF, CELL). */
ref
	: CELLVALUE { writeByte((byte) 36); writeCell($1.sval); }
	| ref3d
	;

/* Like params, with areas of array class (ptgAreaA). */
aparams
	: exp { paramCount++; }
	| cond { paramCount++; }
	| aarea { paramCount++; }
	| aparams ',' exp { paramCount++; }
	| aparams ',' cond { paramCount++; }
	| aparams ',' aarea { paramCount++; }
	;

/*
 * One rule for each function that has one, in the order of Excel's function numbers. Rules 59
 * and 60 take COUNT again, with array-class areas, and write COUNT's number: byacc reports
 * their empty action as reduce/reduce conflicts with rule 57's and keeps the earlier rule, so
 * COUNT always takes rules 57 and 58 and COUNTA its own, 186 and 187.
 */
func
	: COUNT '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 0); paramCount = $3.ival; }
	| COUNT '(' { $$ = new Scriptval(paramCount); paramCount = 0; } aparams ')'
		{ writeFuncVar((byte) paramCount, (short) 0); paramCount = $3.ival; }
	| ISNA '(' arg ')' { writeFunc((short) 2); }
	| ISERROR '(' arg ')' { writeFunc((short) 3); }
	| SUM '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 4); paramCount = $3.ival; }
	| AVERAGE '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 5); paramCount = $3.ival; }
	| MIN '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 6); paramCount = $3.ival; }
	| MAX '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 7); paramCount = $3.ival; }
	| ROW '(' ref ')' { writeFuncVar((byte) 1, (short) 8); }
	| COLUMN '(' ref ')' { writeFuncVar((byte) 1, (short) 9); }
	| NA '(' ')' { writeFunc((short) 10); }
	| NPV '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 11); paramCount = $3.ival; }
	| STDEV '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 12); paramCount = $3.ival; }
	| DOLLAR '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 13); }
	| FIXED '(' arg ',' arg ',' BOOL ')' { writeBool($7.bval); writeFuncVar((byte) 3, (short) 14); }
	| SIN '(' arg ')' { writeFunc((short) 15); }
	| COS '(' arg ')' { writeFunc((short) 16); }
	| TAN '(' arg ')' { writeFunc((short) 17); }
	| ATAN '(' arg ')' { writeFunc((short) 18); }
	| PI '(' ')' { writeFunc((short) 19); }
	| SQRT '(' arg ')' { writeFunc((short) 20); }
	| EXP '(' arg ')' { writeFunc((short) 21); }
	| LN '(' arg ')' { writeFunc((short) 22); }
	| LOG10 '(' arg ')' { writeFunc((short) 23); }
	| ABS '(' arg ')' { writeFunc((short) 24); }
	| INT '(' arg ')' { writeFunc((short) 25); }
	| SIGN '(' arg ')' { writeFunc((short) 26); }
	| ROUND '(' arg ',' arg ')' { writeFunc((short) 27); }
	| LOOKUP '(' arg ',' range ')' { writeFuncVar((byte) 2, (short) 28); }
	| INDEX '(' range ',' NUMBER ',' NUMBER ')'
		{ writeInt($5.ival); writeInt($7.ival); writeFuncVar((byte) 3, (short) 29); }
	| REPT '(' arg ',' arg ')' { writeFunc((short) 30); }
	| MID '(' arg ',' arg ',' arg ')' { writeFunc((short) 31); }
	| LEN '(' arg ')' { writeFunc((short) 32); }
	| VALUE '(' arg ')' { writeFunc((short) 33); }
	| TRUE '(' ')' { writeFunc((short) 34); }
	| FALSE '(' ')' { writeFunc((short) 35); }
	| AND '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 36); paramCount = $3.ival; }
	| OR '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 37); paramCount = $3.ival; }
	| NOT '(' arg ')' { writeFunc((short) 38); }
	| MOD '(' arg ',' arg ')' { writeFunc((short) 39); }
	| DCOUNT '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 40); }
	| DSUM '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 41); }
	| DAVERAGE '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 42); }
	| DMIN '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 43); }
	| DMAX '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 44); }
	| DSTDEV '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 45); }
	| VAR '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 46); paramCount = $3.ival; }
	| DVAR '(' range ',' NUMBER { writeInt($5.ival); } ',' range ')' { writeFunc((short) 47); }
	| TEXT '(' arg ',' arg ')' { writeFunc((short) 48); }
	| LINEST '(' arange ',' arange ',' BOOL ',' BOOL ')'
		{ writeBool($7.bval); writeBool($9.bval); writeFuncVar((byte) 4, (short) 49); }
	| TREND '(' arange ',' arange ',' arange ',' BOOL ')'
		{ writeBool($9.bval); writeFuncVar((byte) 4, (short) 50); }
	| LOGEST '(' arange ',' arange ',' BOOL ',' BOOL ')'
		{ writeBool($7.bval); writeBool($9.bval); writeFuncVar((byte) 4, (short) 51); }
	| GROWTH '(' arange ',' arange ',' arange ',' BOOL ')'
		{ writeBool($9.bval); writeFuncVar((byte) 4, (short) 52); }
	| RAND '(' ')' { writeFunc((short) 63); }
	| MATCH '(' arg ',' range ',' arg ')' { writeFuncVar((byte) 3, (short) 64); }
	| DATE '(' arg ',' arg ',' arg ')' { writeFunc((short) 65); }
	| TIME '(' arg ',' arg ',' arg ')' { writeFunc((short) 66); }
	| DAY '(' arg ')' { writeFunc((short) 67); }
	| MONTH '(' arg ')' { writeFunc((short) 68); }
	| YEAR '(' arg ')' { writeFunc((short) 69); }
	| WEEKDAY '(' arg ',' NUMBER ')'
		{
			if ($5.ival < 1 || $5.ival > 7) {
				warning("param2 value " + $5.ival + " is out of range [" + 1 + ", " + 7 + "].");
			}
			writeInt($5.ival); writeFuncVar((byte) 2, (short) 70);
		}
	| HOUR '(' arg ')' { writeFunc((short) 71); }
	| MINUTE '(' arg ')' { writeFunc((short) 72); }
	| SECOND '(' arg ')' { writeFunc((short) 73); }
	| NOW '(' ')' { writeFunc((short) 74); }
	| AREAS '(' range ')' { writeFunc((short) 75); }
	| ROWS '(' range ')' { writeFunc((short) 76); }
	| COLUMNS '(' range ')' { writeFunc((short) 77); }
	| SEARCH '(' arg ',' arg ',' arg ')' { writeFuncVar((byte) 3, (short) 82); }
	| TRANSPOSE '(' CELLVALUE ':' CELLVALUE ')'
		{ writeByte((byte) 69); writeArea($3.sval, $5.sval); writeFunc((short) 83); }
	| TYPE '(' arg ')' { writeFunc((short) 86); }
	| ATAN2 '(' arg ',' arg ')' { writeFunc((short) 97); }
	| ASIN '(' NUMBER ')'
		{
			if ($3.ival > 1 || $3.ival < -1) {
				warning("param1 value " + $3.ival + " is out of range [-1, 1].");
			}
			writeInt($3.ival); writeFunc((short) 98);
		}
	| ASIN '(' DECIMAL ')'
		{
			if ($3.dval > 1 || $3.dval < -1) {
				warning("param1 value " + $3.dval + " is out of range [-1, 1].");
			}
			writeNumber($3.dval); writeFunc((short) 98);
		}
	| ACOS '(' NUMBER ')'
		{
			if ($3.ival > 1 || $3.ival < -1) {
				warning("param1 value " + $3.ival + " is out of range [-1, 1].");
			}
			writeInt($3.ival); writeFunc((short) 99);
		}
	| ACOS '(' DECIMAL ')'
		{
			if ($3.dval > 1 || $3.dval < -1) {
				warning("param1 value " + $3.dval + " is out of range [-1, 1].");
			}
			writeNumber($3.dval); writeFunc((short) 99);
		}
	| CHOOSE '(' NUMBER
		{ $$ = new Scriptval(paramCount); paramCount = 0; writeInt($3.ival); } ',' params ')'
		{
			if ($3.ival > paramCount) {
				warning("param1 value " + $3.ival + " is out of range [" + 1 + ", " + paramCount + "].");
			}
			writeFuncVar((byte) (paramCount + 1), (short) 100);
			paramCount = $4.ival;
		}
	| HLOOKUP '(' arg ',' range ',' NUMBER ',' BOOL ')'
		{ writeInt($7.ival); writeBool($9.bval); writeFuncVar((byte) 4, (short) 101); }
	| VLOOKUP '(' arg ',' range ',' NUMBER ',' BOOL ')'
		{ writeInt($7.ival); writeBool($9.bval); writeFuncVar((byte) 4, (short) 102); }
	| ISREF '(' ref ')' { writeFunc((short) 105); }
	| LOG '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 109); }
	| CHAR '(' NUMBER ')'
		{
			if ($3.ival > 255 || $3.ival < 1) {
				warning("param value " + $3.ival + " is out of range [" + 1 + ", " + 255 + "].");
			}
			writeInt($3.ival); writeFunc((short) 111);
		}
	| LOWER '(' arg ')' { writeFunc((short) 112); }
	| UPPER '(' arg ')' { writeFunc((short) 113); }
	| PROPER '(' arg ')' { writeFunc((short) 114); }
	| LEFT '(' arg ',' NUMBER ')' { writeInt($5.ival); writeFuncVar((byte) 2, (short) 115); }
	| RIGHT '(' arg ',' NUMBER ')' { writeInt($5.ival); writeFuncVar((byte) 2, (short) 116); }
	| EXACT '(' arg ',' arg ')' { writeFunc((short) 117); }
	| TRIM '(' arg ')' { writeFunc((short) 118); }
	| REPLACE '(' arg ',' arg ',' arg ',' arg ')' { writeFunc((short) 119); }
	| SUBSTITUTE '(' arg ',' arg ',' arg ',' arg ')' { writeFuncVar((byte) 4, (short) 120); }
	| CODE '(' arg ')' { writeFunc((short) 121); }
	| FIND '(' arg ',' arg ',' arg ')' { writeFuncVar((byte) 3, (short) 124); }
	| CELL '(' STRING { writeString($3.sval); } ',' ref ')' { writeFuncVar((byte) 2, (short) 125); }
	| ISERR '(' arg ')' { writeFunc((short) 126); }
	| ISTEXT '(' arg ')' { writeFunc((short) 127); }
	| ISNUMBER '(' arg ')' { writeFunc((short) 128); }
	| ISBLANK '(' vrange ')' { writeFunc((short) 129); }
	| T '(' arg ')' { writeFunc((short) 130); }
	| N '(' arg ')' { writeFunc((short) 131); }
	| DATEVALUE '(' STRING ')' { writeString($3.sval); writeFunc((short) 140); }
	| TIMEVALUE '(' STRING ')' { writeString($3.sval); writeFunc((short) 141); }
	| SLN '(' arg ',' arg ',' arg ')' { writeFunc((short) 142); }
	| SYD '(' arg ',' arg ',' arg ',' arg ')' { writeFunc((short) 143); }
	| INDIRECT '(' STRING ',' BOOL ')'
		{ writeString($3.sval); writeBool($5.bval); writeFuncVar((byte) 2, (short) 148); }
	| CLEAN '(' arg ')' { writeFunc((short) 162); }
	| MDETERM '(' arange ')' { writeFunc((short) 163); }
	| MINVERSE '(' arange ')' { writeFunc((short) 164); }
	| MMULT '(' arange ',' arange ')' { writeFunc((short) 165); }
	| COUNTA '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 169); paramCount = $3.ival; }
	| PRODUCT '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 183); paramCount = $3.ival; }
	| FACT '(' arg ')' { writeFunc((short) 184); }
	| DPRODUCT '(' range ',' arg ',' range ')' { writeFunc((short) 189); }
	| ISNONTEXT '(' arg ')' { writeFunc((short) 190); }
	| STDEVP '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 193); paramCount = $3.ival; }
	| VARP '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 194); paramCount = $3.ival; }
	| DSTDEVP '(' range ',' arg ',' range ')' { writeFunc((short) 195); }
	| DVARP '(' range ',' arg ',' range ')' { writeFunc((short) 196); }
	| TRUNC '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 197); }
	| ISLOGICAL '(' arg ')' { writeFunc((short) 198); }
	| DCOUNTA '(' range ',' arg ',' range ')' { writeFunc((short) 199); }
	| USDOLLAR '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 204); }
	| FINDB '(' arg ',' arg ',' arg ')' { writeFuncVar((byte) 3, (short) 205); }
	| SEARCHB '(' arg ',' arg ',' arg ')' { writeFuncVar((byte) 3, (short) 206); }
	| REPLACEB '(' arg ',' arg ',' arg ',' arg ')' { writeFunc((short) 207); }
	| LEFTB '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 208); }
	| RIGHTB '(' arg ',' arg ')' { writeFuncVar((byte) 2, (short) 209); }
	| MIDB '(' arg ',' arg ',' arg ')' { writeFunc((short) 210); }
	| LENB '(' arg ')' { writeFunc((short) 211); }
	| ROUNDUP '(' arg ',' arg ')' { writeFunc((short) 212); }
	| ROUNDDOWN '(' arg ',' arg ')' { writeFunc((short) 213); }
	| ASC '(' arg ')' { writeFunc((short) 214); }
	| DBCS '(' arg ')' { writeFunc((short) 215); }
	| RANK '(' arg ',' range ',' arg ')' { writeFuncVar((byte) 3, (short) 216); }
	| DAYS360 '(' arg ',' arg ',' BOOL ')' { writeBool($7.bval); writeFuncVar((byte) 3, (short) 220); }
	| TODAY '(' ')' { writeFunc((short) 221); }
	| MEDIAN '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 227); paramCount = $3.ival; }
	| SUMPRODUCT '(' { $$ = new Scriptval(paramCount); paramCount = 0; } aparams ')'
		{ writeFuncVar((byte) paramCount, (short) 228); paramCount = $3.ival; }
	| SINH '(' arg ')' { writeFunc((short) 229); }
	| COSH '(' arg ')' { writeFunc((short) 230); }
	| TANH '(' arg ')' { writeFunc((short) 231); }
	| ASINH '(' arg ')' { writeFunc((short) 232); }
	| ACOSH '(' arg ')' { writeFunc((short) 233); }
	| ATANH '(' arg ')' { writeFunc((short) 234); }
	| DGET '(' range ',' arg ',' range ')' { writeFunc((short) 235); }
	| INFO '(' STRING ')' { writeString($3.sval); writeFunc((short) 244); }
	| FREQUENCY '(' arange ',' arange ')' { writeFunc((short) 252); }
	| AVEDEV '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 269); paramCount = $3.ival; }
	| GAMMALN '(' arg ')' { writeFunc((short) 271); }
	| FORECAST '(' arg ',' arange ',' arange ')' { writeFunc((short) 309); }
	| FTEST '(' arange ',' arange ')' { writeFunc((short) 310); }
	| INTERCEPT '(' arange ',' arange ')' { writeFunc((short) 311); }
	| PEARSON '(' arange ',' arange ')' { writeFunc((short) 312); }
	| RSQ '(' arange ',' arange ')' { writeFunc((short) 313); }
	| STEYX '(' arange ',' arange ')' { writeFunc((short) 314); }
	| SLOPE '(' arange ',' arange ')' { writeFunc((short) 315); }
	| DEVSQ '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 318); paramCount = $3.ival; }
	| LARGE '(' range ',' NUMBER ')' { writeInt($5.ival); writeFunc((short) 325); }
	| SMALL '(' range ',' NUMBER ')' { writeInt($5.ival); writeFunc((short) 326); }
	| MODE '(' { $$ = new Scriptval(paramCount); paramCount = 0; } aparams ')'
		{ writeFuncVar((byte) paramCount, (short) 330); paramCount = $3.ival; }
	| TRIMMEAN '(' range ',' arg ')' { writeFunc((short) 331); }
	| TINV '(' arg ',' arg ')' { writeFunc((short) 332); }
	| CONCATENATE '(' { $$ = new Scriptval(paramCount); paramCount = 0; } params ')'
		{ writeFuncVar((byte) paramCount, (short) 336); paramCount = $3.ival; }
	| POWER '(' arg ',' arg ')' { writeFunc((short) 337); }
	| RADIANS '(' arg ')' { writeFunc((short) 342); }
	| DEGREES '(' arg ')' { writeFunc((short) 343); }
	| SUBTOTAL '(' NUMBER
		{ $$ = new Scriptval(paramCount); paramCount = 0; writeInt($3.ival); } ',' params ')'
		{
			if ($3.ival < 1 || $3.ival > 11) {
				warning("param1 value " + $3.ival + " is out of range [" + 1 + ", " + 11 + "].");
			}
			writeFuncVar((byte) (paramCount + 1), (short) 344);
			paramCount = $4.ival;
		}
	| SUMIF '(' range ',' arg ',' range ')' { writeFuncVar((byte) 3, (short) 345); }
	| COUNTIF '(' range ',' arg ')' { writeFunc((short) 346); }
	| COUNTBLANK '(' range ')' { writeFunc((short) 347); }
	| IF '(' arg { writeIf(); $$ = new Scriptval(ifPos); } ',' arg
		{ ifPos = $4.ival; writeElse(); $$ = new Scriptval(elsePos); } ',' arg ')'
		{ elsePos = $7.ival; writeEndIf(); }
	| UNKNOWN '(' params ')' { yyerror("This is a unknown function"); }
	;

%%
