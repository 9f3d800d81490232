/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a group of results, which the viewer draws through its children only.
 */
package jet.datastream;

public class DSGroup extends DSContainer {
}
