package guitools.toolkit;

/** One edit of a TextComp, kept for undo and redo.
*/
class TextDoAction
{
    /** The kind: 0 inserts B at Z, 1 deletes Z..C, 2 replaces Z..C with B. */
    int I;
    /** The start of the span. */
    int Z;
    /** The end of the span. */
    int C;
    /** The text inserted, deleted or put in. */
    String B;

    TextDoAction(int kind, int start, int end, String text) {
	I = kind;
	Z = start;
	C = end;
	B = text;
    }
}
