/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * extra export data handed to a renderer. The viewer plug-ins only take it.
 */
package jet.export;

public class ExportAuxInfo {
}
