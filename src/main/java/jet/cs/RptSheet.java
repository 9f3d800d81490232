package jet.cs;

import java.util.Vector;

/**
 * A sheet (tab) of a report: its name, display name and description, and, for a bursting sheet,
 * its bursting schemas.
 */
public class RptSheet {
	private String name;
	private String displayName;
	private String desc;
	private boolean burstSheet;
	private Vector sheetSchemas;

	/**
	 * @param sheetSchemas the BurstingSchema objects of the sheet; null gives an empty Vector
	 */
	public RptSheet(String name, String displayName, String desc, boolean burstSheet,
			Vector sheetSchemas) {
		this.name = name;
		this.displayName = displayName;
		this.desc = desc;
		this.burstSheet = burstSheet;
		this.sheetSchemas = (sheetSchemas == null) ? new Vector() : sheetSchemas;
	}

	public boolean isBurstSheet() {
		return burstSheet;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDesc() {
		return desc;
	}

	public Vector getSheetSchemas() {
		return sheetSchemas;
	}
}
