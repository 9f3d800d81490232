package guitools.toolkit;

/** One edit of a TextComp, kept for undo and redo.
*/
class TextDoAction
{
    /** The kind: 0 inserts text at start, 1 deletes start..end, 2 replaces start..end with text. */
    int kind;
    /** The start of the span. */
    int start;
    /** The end of the span. */
    int end;
    /** The text inserted, deleted or put in. */
    String text;

    TextDoAction(int kind, int start, int end, String text) {
	this.kind = kind;
	this.start = start;
	this.end = end;
	this.text = text;
    }
}
