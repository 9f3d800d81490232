#!/usr/bin/env python3
"""Prints the parse tables of the Parser.java that `byaccj -J Script.y` writes as the static block
that ends jet.export.excel.imp.xls.Script, and the two numbers that Script.yyparse() tests against.
Usage: python3 tables.py Parser.java"""
import re, sys

src = open(sys.argv[1]).read()
NAMES = ["yylhs", "yylen", "yydefred", "yydgoto", "yysindex", "yyrindex", "yygindex", "yytable",
         "yycheck", "yyname", "yyrule"]
BIG = ("yytable", "yycheck")     # one method each, as byaccj does: one <clinit> cannot hold them all

def items(name):
    body = re.search(r"\b%s = new \w+\[\] ?\{(.*?)\};|\b%s\[\] = \{(.*?)\};" % (name, name), src, re.S)
    text = body.group(1) or body.group(2)
    return re.findall(r'"(?:[^"\\]|\\.)*"|-?\d+|null', text)

def lines(values, indent):
    out, line = [], indent
    for v in values:
        if len(line) + len(v) + 2 > 100 and line != indent:
            out.append(line.rstrip())
            line = indent
        line += v + ", "
    out.append(line.rstrip().rstrip(","))
    return out

out = ["\t/*", "\t * The parse tables that byaccj makes from src/main/grammar/Script.y (yylhs, yylen, yydefred,",
       "\t * yydgoto, yysindex, yyrindex, yygindex, yytable, yycheck, yyname, yyrule), written out by",
       "\t * src/main/grammar/tables.py.", "\t */", "\tstatic {"]
for y in NAMES:
    if y in BIG:
        out.append("\t\t%s=%s();" % (y, y))
        continue
    kind = "String" if y in ("yyname", "yyrule") else "short"
    out.append("\t\t%s=new %s[] {" % (y, kind))
    out += lines(items(y), "\t\t\t")
    out.append("\t\t};")
out.append("\t}")
for y in BIG:
    out += ["", "\tstatic short[] %s() {" % y, "\t\treturn new short[] {"]
    out += lines(items(y), "\t\t\t")
    out += ["\t\t};", "\t}"]
print("\n".join(out))
print("// YYTABLESIZE=%s YYFINAL=%s" % (re.search(r"YYTABLESIZE=(\d+)", src).group(1),
                                        re.search(r"YYFINAL=(\d+)", src).group(1)), file=sys.stderr)
