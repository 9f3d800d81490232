/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a data record that results are bound to. The viewer plug-ins only pass it on.
 */
package jet.connect;

public class Record {
}
