/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a result object that writes its own HTML.
 */
package jet.udo;

public interface HtmlGeneratable {
    String toHTML();
}
