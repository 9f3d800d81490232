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
	: '(' cond ')' { getClass((byte) 21); }
	| exp '<' exp { getClass((byte) 9); }
	| exp NOMORETHAN exp { getClass((byte) 10); }
	| exp '=' exp { getClass((byte) 11); }
	| exp NOLESSTHAN exp { getClass((byte) 12); }
	| exp '>' exp { getClass((byte) 13); }
	| exp UNEQU exp { getClass((byte) 14); }
	| cond '&' exp { getClass((byte) 8); }
	;

exp
	: '(' exp ')' { getClass((byte) 21); }
	| exp '&' exp { getClass((byte) 8); }
	| exp '+' exp { getClass((byte) 3); }
	| exp '-' exp { getClass((byte) 4); }
	| exp '*' exp { getClass((byte) 5); }
	| exp '/' exp { getClass((byte) 6); }
	| exp '^' exp { getClass((byte) 7); }
	| exp PERCENT { getClass((byte) 20); }
	| '-' exp %prec UMINUS { getClass((byte) 19); }
	| '+' exp %prec UPLUS { getClass((byte) 18); }
	| func
	| CELLVALUE { getClass((byte) 68); intValue($1.sval); }
	| ref3d
	| BOOL { getYytext($1.bval); }
	| STRING { length($1.sval); }
	| NUMBER { out($1.ival); }
	| DECIMAL { getNumericValue($1.dval); }
	;

/*
 * The arguments of a function that takes any number of them: out counts them. An area here is
 * of reference class (ptgArea, ptgArea3d), a single cell goes through exp (ptgRefV).
 */
params
	: exp { out++; }
	| cond { out++; }
	| area { out++; }
	| params ',' exp { out++; }
	| params ',' cond { out++; }
	| params ',' area { out++; }
	;

/* Reference class (ptgRef, ptgArea): lookup tables, databases, INDEX and the like. */
range
	: ref3d
	| area
	| CELLVALUE { getClass((byte) 36); intValue($1.sval); }
	;

/* A cell on another sheet, written SheetN!A1. */
ref3d
	: DIFSHEETCELL { getClass((byte) 58); integer($1.sval); }
	;

/* Value class (ptgRefV, ptgAreaV): ISBLANK. */
vrange
	: ref3d
	| CELLVALUE ':' CELLVALUE { getClass((byte) 69); ival($1.sval, $3.sval); }
	| CELLVALUE { getClass((byte) 68); intValue($1.sval); }
	;

/* Array class (ptgRefA, ptgAreaA): matrices and the statistics of two ranges. */
arange
	: ref3d
	| aarea
	| CELLVALUE { getClass((byte) 100); intValue($1.sval); }
	;

area
	: CELLVALUE ':' CELLVALUE { getClass((byte) 37); ival($1.sval, $3.sval); }
	| DIFSHEETCELL ':' CELLVALUE { getClass((byte) 59); isTrace($1.sval, $3.sval); }
	;

aarea
	: CELLVALUE ':' CELLVALUE { getClass((byte) 101); ival($1.sval, $3.sval); }
	;

/* A single reference (ROW, COLUMN, ISREF, CELL). */
ref
	: CELLVALUE { getClass((byte) 36); intValue($1.sval); }
	| ref3d
	;

/* Like params, with areas of array class (ptgAreaA). */
aparams
	: exp { out++; }
	| cond { out++; }
	| aarea { out++; }
	| aparams ',' exp { out++; }
	| aparams ',' cond { out++; }
	| aparams ',' aarea { out++; }
	;

/*
 * One rule for each function that has one, in the order of Excel's function numbers. Rules 59
 * and 60 take COUNT again, with array-class areas, and write COUNTA's number: byacc reports
 * their empty action as reduce/reduce conflicts with rule 57's and keeps the earlier rule, so
 * COUNT always takes rules 57 and 58 and COUNTA its own, 186 and 187.
 */
func
	: COUNT '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 0); out = $3.ival; }
	| COUNT '(' { $$ = new Scriptval(out); out = 0; } aparams ')'
		{ getYyline((byte) out, (short) 169); out = $3.ival; }
	| ISNA '(' arg ')' { getYychar((short) 2); }
	| ISERROR '(' arg ')' { getYychar((short) 3); }
	| SUM '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 4); out = $3.ival; }
	| AVERAGE '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 5); out = $3.ival; }
	| MIN '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 6); out = $3.ival; }
	| MAX '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 7); out = $3.ival; }
	| ROW '(' ref ')' { getYyline((byte) 1, (short) 8); }
	| COLUMN '(' ref ')' { getYyline((byte) 1, (short) 9); }
	| NA '(' ')' { getYychar((short) 10); }
	| NPV '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 11); out = $3.ival; }
	| STDEV '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 12); out = $3.ival; }
	| DOLLAR '(' arg ',' arg ')' { getYyline((byte) 2, (short) 13); }
	| FIXED '(' arg ',' arg ',' BOOL ')' { getYytext($7.bval); getYyline((byte) 3, (short) 14); }
	| SIN '(' arg ')' { getYychar((short) 15); }
	| COS '(' arg ')' { getYychar((short) 16); }
	| TAN '(' arg ')' { getYychar((short) 17); }
	| ATAN '(' arg ')' { getYychar((short) 18); }
	| PI '(' ')' { getYychar((short) 19); }
	| SQRT '(' arg ')' { getYychar((short) 20); }
	| EXP '(' arg ')' { getYychar((short) 21); }
	| LN '(' arg ')' { getYychar((short) 22); }
	| LOG10 '(' arg ')' { getYychar((short) 23); }
	| ABS '(' arg ')' { getYychar((short) 24); }
	| INT '(' arg ')' { getYychar((short) 25); }
	| SIGN '(' arg ')' { getYychar((short) 26); }
	| ROUND '(' arg ',' arg ')' { getYychar((short) 27); }
	| LOOKUP '(' arg ',' range ')' { getYyline((byte) 2, (short) 28); }
	| INDEX '(' range ',' NUMBER ',' NUMBER ')'
		{ out($5.ival); out($7.ival); getYyline((byte) 3, (short) 29); }
	| REPT '(' arg ',' arg ')' { getYychar((short) 30); }
	| MID '(' arg ',' arg ',' arg ')' { getYychar((short) 31); }
	| LEN '(' arg ')' { getYychar((short) 32); }
	| VALUE '(' arg ')' { getYychar((short) 33); }
	| TRUE '(' ')' { getYychar((short) 34); }
	| FALSE '(' ')' { getYychar((short) 35); }
	| AND '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 36); out = $3.ival; }
	| OR '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 37); out = $3.ival; }
	| NOT '(' arg ')' { getYychar((short) 38); }
	| MOD '(' arg ',' arg ')' { getYychar((short) 39); }
	| DCOUNT '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 40); }
	| DSUM '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 41); }
	| DAVERAGE '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 42); }
	| DMIN '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 43); }
	| DMAX '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 44); }
	| DSTDEV '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 45); }
	| VAR '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 46); out = $3.ival; }
	| DVAR '(' range ',' NUMBER { out($5.ival); } ',' range ')' { getYychar((short) 47); }
	| TEXT '(' arg ',' arg ')' { getYychar((short) 48); }
	| LINEST '(' arange ',' arange ',' BOOL ',' BOOL ')'
		{ getYytext($7.bval); getYytext($9.bval); getYyline((byte) 4, (short) 49); }
	| TREND '(' arange ',' arange ',' arange ',' BOOL ')'
		{ getYytext($9.bval); getYyline((byte) 4, (short) 50); }
	| LOGEST '(' arange ',' arange ',' BOOL ',' BOOL ')'
		{ getYytext($7.bval); getYytext($9.bval); getYyline((byte) 4, (short) 51); }
	| GROWTH '(' arange ',' arange ',' arange ',' BOOL ')'
		{ getYytext($9.bval); getYyline((byte) 4, (short) 52); }
	| RAND '(' ')' { getYychar((short) 63); }
	| MATCH '(' arg ',' range ',' arg ')' { getYyline((byte) 3, (short) 64); }
	| DATE '(' arg ',' arg ',' arg ')' { getYychar((short) 65); }
	| TIME '(' arg ',' arg ',' arg ')' { getYychar((short) 66); }
	| DAY '(' arg ')' { getYychar((short) 67); }
	| MONTH '(' arg ')' { getYychar((short) 68); }
	| YEAR '(' arg ')' { getYychar((short) 69); }
	| WEEKDAY '(' arg ',' NUMBER ')'
		{
			if ($5.ival < 1 || $5.ival > 7) {
				seek("param2 value " + $5.ival + " is out of range [" + 1 + ", " + 7 + "].");
			}
			out($5.ival); getYyline((byte) 2, (short) 70);
		}
	| HOUR '(' arg ')' { getYychar((short) 71); }
	| MINUTE '(' arg ')' { getYychar((short) 72); }
	| SECOND '(' arg ')' { getYychar((short) 73); }
	| NOW '(' ')' { getYychar((short) 74); }
	| AREAS '(' range ')' { getYychar((short) 75); }
	| ROWS '(' range ')' { getYychar((short) 76); }
	| COLUMNS '(' range ')' { getYychar((short) 77); }
	| SEARCH '(' arg ',' arg ',' arg ')' { getYyline((byte) 3, (short) 82); }
	| TRANSPOSE '(' CELLVALUE ':' CELLVALUE ')'
		{ getClass((byte) 69); ival($3.sval, $5.sval); getYychar((short) 83); }
	| TYPE '(' arg ')' { getYychar((short) 86); }
	| ATAN2 '(' arg ',' arg ')' { getYychar((short) 97); }
	| ASIN '(' NUMBER ')'
		{
			if ($3.ival > 1 || $3.ival < -1) {
				seek("param1 value " + $3.ival + " is out of range [-1, 1].");
			}
			out($3.ival); getYychar((short) 98);
		}
	| ASIN '(' DECIMAL ')'
		{
			if ($3.dval > 1 || $3.dval < -1) {
				seek("param1 value " + $3.dval + " is out of range [-1, 1].");
			}
			getNumericValue($3.dval); getYychar((short) 98);
		}
	| ACOS '(' NUMBER ')'
		{
			if ($3.ival > 1 || $3.ival < -1) {
				seek("param1 value " + $3.ival + " is out of range [-1, 1].");
			}
			out($3.ival); getYychar((short) 99);
		}
	| ACOS '(' DECIMAL ')'
		{
			if ($3.dval > 1 || $3.dval < -1) {
				seek("param1 value " + $3.dval + " is out of range [-1, 1].");
			}
			getNumericValue($3.dval); getYychar((short) 99);
		}
	| CHOOSE '(' NUMBER { $$ = new Scriptval(out); out = 0; out($3.ival); } ',' params ')'
		{
			if ($3.ival > out) {
				seek("param1 value " + $3.ival + " is out of range [" + 1 + ", " + out + "].");
			}
			getYyline((byte) (out + 1), (short) 100);
			out = $4.ival;
		}
	| HLOOKUP '(' arg ',' range ',' NUMBER ',' BOOL ')'
		{ out($7.ival); getYytext($9.bval); getYyline((byte) 4, (short) 101); }
	| VLOOKUP '(' arg ',' range ',' NUMBER ',' BOOL ')'
		{ out($7.ival); getYytext($9.bval); getYyline((byte) 4, (short) 102); }
	| ISREF '(' ref ')' { getYychar((short) 105); }
	| LOG '(' arg ',' arg ')' { getYyline((byte) 2, (short) 109); }
	| CHAR '(' NUMBER ')'
		{
			if ($3.ival > 255 || $3.ival < 1) {
				seek("param value " + $3.ival + " is out of range [" + 1 + ", " + 255 + "].");
			}
			out($3.ival); getYychar((short) 111);
		}
	| LOWER '(' arg ')' { getYychar((short) 112); }
	| UPPER '(' arg ')' { getYychar((short) 113); }
	| PROPER '(' arg ')' { getYychar((short) 114); }
	| LEFT '(' arg ',' NUMBER ')' { out($5.ival); getYyline((byte) 2, (short) 115); }
	| RIGHT '(' arg ',' NUMBER ')' { out($5.ival); getYyline((byte) 2, (short) 116); }
	| EXACT '(' arg ',' arg ')' { getYychar((short) 117); }
	| TRIM '(' arg ')' { getYychar((short) 118); }
	| REPLACE '(' arg ',' arg ',' arg ',' arg ')' { getYychar((short) 119); }
	| SUBSTITUTE '(' arg ',' arg ',' arg ',' arg ')' { getYyline((byte) 4, (short) 120); }
	| CODE '(' arg ')' { getYychar((short) 121); }
	| FIND '(' arg ',' arg ',' arg ')' { getYyline((byte) 3, (short) 124); }
	| CELL '(' STRING { length($3.sval); } ',' ref ')' { getYyline((byte) 2, (short) 125); }
	| ISERR '(' arg ')' { getYychar((short) 126); }
	| ISTEXT '(' arg ')' { getYychar((short) 127); }
	| ISNUMBER '(' arg ')' { getYychar((short) 128); }
	| ISBLANK '(' vrange ')' { getYychar((short) 129); }
	| T '(' arg ')' { getYychar((short) 130); }
	| N '(' arg ')' { getYychar((short) 131); }
	| DATEVALUE '(' STRING ')' { length($3.sval); getYychar((short) 140); }
	| TIMEVALUE '(' STRING ')' { length($3.sval); getYychar((short) 141); }
	| SLN '(' arg ',' arg ',' arg ')' { getYychar((short) 142); }
	| SYD '(' arg ',' arg ',' arg ',' arg ')' { getYychar((short) 143); }
	| INDIRECT '(' STRING ',' BOOL ')'
		{ length($3.sval); getYytext($5.bval); getYyline((byte) 2, (short) 148); }
	| CLEAN '(' arg ')' { getYychar((short) 162); }
	| MDETERM '(' arange ')' { getYychar((short) 163); }
	| MINVERSE '(' arange ')' { getYychar((short) 164); }
	| MMULT '(' arange ',' arange ')' { getYychar((short) 165); }
	| COUNTA '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 169); out = $3.ival; }
	| PRODUCT '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 183); out = $3.ival; }
	| FACT '(' arg ')' { getYychar((short) 184); }
	| DPRODUCT '(' range ',' arg ',' range ')' { getYychar((short) 189); }
	| ISNONTEXT '(' arg ')' { getYychar((short) 190); }
	| STDEVP '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 193); out = $3.ival; }
	| VARP '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 194); out = $3.ival; }
	| DSTDEVP '(' range ',' arg ',' range ')' { getYychar((short) 195); }
	| DVARP '(' range ',' arg ',' range ')' { getYychar((short) 196); }
	| TRUNC '(' arg ',' arg ')' { getYyline((byte) 2, (short) 197); }
	| ISLOGICAL '(' arg ')' { getYychar((short) 198); }
	| DCOUNTA '(' range ',' arg ',' range ')' { getYychar((short) 199); }
	| USDOLLAR '(' arg ',' arg ')' { getYyline((byte) 2, (short) 204); }
	| FINDB '(' arg ',' arg ',' arg ')' { getYyline((byte) 3, (short) 205); }
	| SEARCHB '(' arg ',' arg ',' arg ')' { getYyline((byte) 3, (short) 206); }
	| REPLACEB '(' arg ',' arg ',' arg ',' arg ')' { getYychar((short) 207); }
	| LEFTB '(' arg ',' arg ')' { getYyline((byte) 2, (short) 208); }
	| RIGHTB '(' arg ',' arg ')' { getYyline((byte) 2, (short) 209); }
	| MIDB '(' arg ',' arg ',' arg ')' { getYychar((short) 210); }
	| LENB '(' arg ')' { getYychar((short) 211); }
	| ROUNDUP '(' arg ',' arg ')' { getYychar((short) 212); }
	| ROUNDDOWN '(' arg ',' arg ')' { getYychar((short) 213); }
	| ASC '(' arg ')' { getYychar((short) 214); }
	| DBCS '(' arg ')' { getYychar((short) 215); }
	| RANK '(' arg ',' range ',' arg ')' { getYyline((byte) 3, (short) 216); }
	| DAYS360 '(' arg ',' arg ',' BOOL ')' { getYytext($7.bval); getYyline((byte) 3, (short) 220); }
	| TODAY '(' ')' { getYychar((short) 221); }
	| MEDIAN '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 227); out = $3.ival; }
	| SUMPRODUCT '(' { $$ = new Scriptval(out); out = 0; } aparams ')'
		{ getYyline((byte) out, (short) 228); out = $3.ival; }
	| SINH '(' arg ')' { getYychar((short) 229); }
	| COSH '(' arg ')' { getYychar((short) 230); }
	| TANH '(' arg ')' { getYychar((short) 231); }
	| ASINH '(' arg ')' { getYychar((short) 232); }
	| ACOSH '(' arg ')' { getYychar((short) 233); }
	| ATANH '(' arg ')' { getYychar((short) 234); }
	| DGET '(' range ',' arg ',' range ')' { getYychar((short) 235); }
	| INFO '(' STRING ')' { length($3.sval); getYychar((short) 244); }
	| FREQUENCY '(' arange ',' arange ')' { getYychar((short) 252); }
	| AVEDEV '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 269); out = $3.ival; }
	| GAMMALN '(' arg ')' { getYychar((short) 271); }
	| FORECAST '(' arg ',' arange ',' arange ')' { getYychar((short) 309); }
	| FTEST '(' arange ',' arange ')' { getYychar((short) 310); }
	| INTERCEPT '(' arange ',' arange ')' { getYychar((short) 311); }
	| PEARSON '(' arange ',' arange ')' { getYychar((short) 312); }
	| RSQ '(' arange ',' arange ')' { getYychar((short) 313); }
	| STEYX '(' arange ',' arange ')' { getYychar((short) 314); }
	| SLOPE '(' arange ',' arange ')' { getYychar((short) 315); }
	| DEVSQ '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 318); out = $3.ival; }
	| LARGE '(' range ',' NUMBER ')' { out($5.ival); getYychar((short) 325); }
	| SMALL '(' range ',' NUMBER ')' { out($5.ival); getYychar((short) 326); }
	| MODE '(' { $$ = new Scriptval(out); out = 0; } aparams ')'
		{ getYyline((byte) out, (short) 330); out = $3.ival; }
	| TRIMMEAN '(' range ',' arg ')' { getYychar((short) 331); }
	| TINV '(' arg ',' arg ')' { getYychar((short) 332); }
	| CONCATENATE '(' { $$ = new Scriptval(out); out = 0; } params ')'
		{ getYyline((byte) out, (short) 336); out = $3.ival; }
	| POWER '(' arg ',' arg ')' { getYychar((short) 337); }
	| RADIANS '(' arg ')' { getYychar((short) 342); }
	| DEGREES '(' arg ')' { getYychar((short) 343); }
	| SUBTOTAL '(' NUMBER { $$ = new Scriptval(out); out = 0; out($3.ival); } ',' params ')'
		{
			if ($3.ival < 1 || $3.ival > 11) {
				seek("param1 value " + $3.ival + " is out of range [" + 1 + ", " + 11 + "].");
			}
			getYyline((byte) (out + 1), (short) 344);
			out = $4.ival;
		}
	| SUMIF '(' range ',' arg ',' range ')' { getYyline((byte) 3, (short) 345); }
	| COUNTIF '(' range ',' arg ')' { getYychar((short) 346); }
	| COUNTBLANK '(' range ')' { getYychar((short) 347); }
	| IF '(' arg { output(); $$ = new Scriptval(output); } ',' arg
		{ output = $4.ival; println(); $$ = new Scriptval(println); } ',' arg ')'
		{ println = $7.ival; readByteArray(); }
	| UNKNOWN '(' params ')' { yyerror("This is a unknown function"); }
	;

%%
