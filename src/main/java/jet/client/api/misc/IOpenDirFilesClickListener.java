/*
 * Callback interface that receives the index of a clicked row.
 */
package jet.client.api.misc;

public interface IOpenDirFilesClickListener {
	void onClicke(int row);
}
