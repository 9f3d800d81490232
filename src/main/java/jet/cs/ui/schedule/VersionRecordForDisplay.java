package jet.cs.ui.schedule;

/**
 * This is a record for JList, used to display the version list
 * and the versionNumber for button event
 */
public class VersionRecordForDisplay{
    private String            displayName = null;
    private String            versionNumber = null;
    
    public VersionRecordForDisplay(String verNumber,String dispalyName){
        displayName = dispalyName;
        versionNumber = verNumber;
    }

    public String getDisplayName(){
        return displayName;
    }
    public String getVersionNumber(){
        return versionNumber;
    }
    /**
     * JList renders entries through toString. A null display name shows as an empty row instead of
     * the text "null".
     */
    public String toString(){
        return displayName==null?"":displayName;
    }
}
