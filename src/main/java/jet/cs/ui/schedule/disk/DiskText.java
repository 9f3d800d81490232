/*
 * Builds the disk-output settings page for text: a DiskPathPanel for the target and a TextPanel
 * that chooses between a normal text layout and a delimited data format. getValues turns the
 * widget states into string options in the caller's Hashtable, and setValues loads them back and
 * also sets which controls are enabled for the chosen format. The burst and plain branches run the
 * same steps; only the key names differ, and burst keys carry the jrs.nonbursting$ prefix. Some
 * options are written only in one format, and numeric fields are stored only when positive, so
 * keys can be absent as well as false.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

public class DiskText extends JPanel implements ISubItem
{
  private DiskPathPanel pathPanel = null; //目标
  private TextPanel textPanel = null;
 
  private ReportListIntf reportList;
  
  public DiskText(ReportListIntf reportList)
  {
    this.reportList = reportList;

    layoutComponents();
  }
  
  private void layoutComponents()
  {
    // A null layout means each child is sized only by the setBounds calls below.
    this.setLayout(null);
    
    pathPanel = new DiskPathPanel(reportList, "jrs.to_text");
    textPanel = new TextPanel();

    pathPanel.setBounds(pathPanel.getPathBounds());
    // The text options fill the format area that the path panel reports.
    textPanel.setBounds(pathPanel.getFormatBounds());
    
    add(pathPanel);
    add(textPanel);
  }

  public void getValues(Hashtable map, boolean isBurst)
  {
    if(map==null) return;
    
    if(isBurst)
    {
      map.put("jrs.nonbursting$jrs.to_disk_text_path_type", String.valueOf(pathPanel.getPathType()));
      // Path entries come from the path panel itself, built with the same burst flag, and are
      // merged into the map.
      map.putAll(pathPanel.getValues(isBurst));

      // is_norm_txt is always written, but the delimited-format keys only when normal text is off;
      // in normal-text mode any such keys already in the map stay as they were.
      map.put("jrs.nonbursting$jrs.is_norm_txt", String.valueOf(textPanel.rbNormalText.isSelected()));
      if(!textPanel.rbNormalText.isSelected())
      {
        map.put("jrs.nonbursting$jrs.is_quotemark", String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
        map.put("jrs.nonbursting$jrs.is_repeat", String.valueOf(textPanel.chkRepeatLast.isSelected()));
        map.put("jrs.nonbursting$jrs.is_tab", String.valueOf(textPanel.rbTabDelimited.isSelected()));
        map.put("jrs.nonbursting$jrs.is_csv", String.valueOf(textPanel.rbIsCsv.isSelected()));

        // The delimiter is stored only when its field parses above zero; otherwise the key is
        // removed so an earlier value cannot linger. For example "9" stores "9", while "0" removes
        // the key.
        int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
        if(delimiter > 0)
          map.put("jrs.nonbursting$jrs.delimiter", String.valueOf(delimiter));
        else
          map.remove("jrs.nonbursting$jrs.delimiter");
      }

      map.put("jrs.nonbursting$jrs.txt_compress", String.valueOf(textPanel.chkCompress.isSelected()));
      map.put("jrs.nonbursting$jrs.txt_windows", String.valueOf(textPanel.chkWndEofStyle.isSelected()));
      map.put("jrs.nonbursting$jrs.hasHeadFoot", String.valueOf(textPanel.chkHeadFoot.isSelected()));

      // Densities are parsed with -1 as the default, and any result of 0 or less removes the key;
      // for example "12" stores "12", and "-3" removes it.
      int hDensity = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
      if(hDensity > 0)
        map.put("jrs.nonbursting$jrs.udchar_width", String.valueOf(hDensity));
      else
        map.remove("jrs.nonbursting$jrs.udchar_width");

      int vDensity = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
      if(vDensity > 0)
        map.put("jrs.nonbursting$jrs.udchar_height", String.valueOf(vDensity));
      else
        map.remove("jrs.nonbursting$jrs.udchar_height");

      // The linked-report flag is written in both formats.
      map.put("jrs.nonbursting$jrs.diskTxt_runLinkedReport", String.valueOf(textPanel.chkRunLink.isSelected()));
    }
    else
    {
      // Same steps as the burst branch, with unprefixed keys.
      map.put("jrs.to_disk_text_path_type", String.valueOf(pathPanel.getPathType()));
      map.putAll(pathPanel.getValues(false));

      map.put("jrs.is_norm_txt", String.valueOf(textPanel.rbNormalText.isSelected()));
      if(!textPanel.rbNormalText.isSelected())
      {
        map.put("jrs.is_quotemark", String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
        map.put("jrs.is_repeat", String.valueOf(textPanel.chkRepeatLast.isSelected()));
        map.put("jrs.is_tab", String.valueOf(textPanel.rbTabDelimited.isSelected()));
        map.put("jrs.is_csv", String.valueOf(textPanel.rbIsCsv.isSelected()));

        int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
        if(delimiter > 0)
          map.put("jrs.delimiter", String.valueOf(delimiter));
        else
          map.remove("jrs.delimiter");
      }

      map.put("jrs.txt_compress", String.valueOf(textPanel.chkCompress.isSelected()));
      map.put("jrs.txt_windows", String.valueOf(textPanel.chkWndEofStyle.isSelected()));
      map.put("jrs.hasHeadFoot", String.valueOf(textPanel.chkHeadFoot.isSelected()));

      int hDensity = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
      if(hDensity > 0)
        map.put("jrs.udchar_width", String.valueOf(hDensity));
      else
        map.remove("jrs.udchar_width");

      int vDensity = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
      if(vDensity > 0)
        map.put("jrs.udchar_height", String.valueOf(vDensity));
      else
        map.remove("jrs.udchar_height");

      map.put("jrs.diskTxt_runLinkedReport", String.valueOf(textPanel.chkRunLink.isSelected()));
    }

    return;
  }

  public void setValues(Hashtable map, boolean isBurst)
  {
    if(map==null) return;

    if(isBurst)
    {
      int pathOption = CSUtil.parseInt((String)map.get("jrs.nonbursting$jrs.to_disk_text_path_type"), 0);
      pathPanel.setValues(pathOption, map, isBurst);

      // When the key is missing, normal text is assumed; the two format radio buttons are then set
      // to opposite states.
      boolean isNormalText = CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_norm_txt"), true);
      textPanel.rbNormalText.setSelected(isNormalText);
      textPanel.rbStandarDataFormat.setSelected(!isNormalText);

      // Delimited options are loaded only for the data format; in normal-text mode those widgets
      // keep whatever values they already held.
      if(!isNormalText)
      {
        textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_quotemark"), false));
        textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_repeat"), false));
        // JTextComponent.setText treats null as empty, so a missing delimiter key clears the
        // field.
        textPanel.tfDelimiter.setText((String)map.get("jrs.nonbursting$jrs.delimiter"));
        textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_tab"), false));
        textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_csv"), false));
      }
      
      // Enabled states follow the chosen format: the delimited controls and the header/footer box
      // only for the data format, and the two density label and field pairs only for normal text.
      textPanel.chkHeadFoot.setEnabled(!isNormalText);
      textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
      textPanel.rbDelimiter.setEnabled(!isNormalText);
      // The delimiter field also needs rbDelimiter selected; that button's selection is not read
      // from the map here, so whatever it currently holds decides.
      textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
      textPanel.rbTabDelimited.setEnabled(!isNormalText);
      textPanel.rbIsCsv.setEnabled(!isNormalText);
      textPanel.labHDensity.setEnabled(isNormalText);
      textPanel.tfHDensity.setEnabled(isNormalText);
      textPanel.labVDensity.setEnabled(isNormalText);
      textPanel.tfVDensity.setEnabled(isNormalText);

      textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.txt_compress"), false));
      // Density fields are filled even when disabled, and a missing key empties them.
      textPanel.tfHDensity.setText((String)map.get("jrs.nonbursting$jrs.udchar_width"));
      textPanel.tfVDensity.setText((String)map.get("jrs.nonbursting$jrs.udchar_height"));
      textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.txt_windows"), false));
      // The header/footer box defaults to checked when its key is absent, unlike the other check
      // boxes, which default to unchecked.
      textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.hasHeadFoot"), true));
      textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.diskTxt_runLinkedReport"), false));
    }
    else
    {
      // Mirrors the burst branch step for step, reading unprefixed keys.
      int pathOption = CSUtil.parseInt((String)map.get("jrs.to_disk_text_path_type"), 0);
      pathPanel.setValues(pathOption, map, false);

      boolean isNormalText = CSUtil.getBoolean((String)map.get("jrs.is_norm_txt"), true);
      textPanel.rbNormalText.setSelected(isNormalText);
      textPanel.rbStandarDataFormat.setSelected(!isNormalText);

      if(!isNormalText)
      {
        textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)map.get("jrs.is_quotemark"), false));
        textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String)map.get("jrs.is_repeat"), false));
        textPanel.tfDelimiter.setText((String)map.get("jrs.delimiter"));
        textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String)map.get("jrs.is_tab"), false));
        textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String)map.get("jrs.is_csv"), false));
      }
      
      textPanel.chkHeadFoot.setEnabled(!isNormalText);
      textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
      textPanel.rbDelimiter.setEnabled(!isNormalText);
      // Same rule as in the burst branch: the field is enabled only in data format with
      // rbDelimiter selected.
      textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
      textPanel.rbTabDelimited.setEnabled(!isNormalText);
      textPanel.rbIsCsv.setEnabled(!isNormalText);
      textPanel.labHDensity.setEnabled(isNormalText);
      textPanel.tfHDensity.setEnabled(isNormalText);
      textPanel.labVDensity.setEnabled(isNormalText);
      textPanel.tfVDensity.setEnabled(isNormalText);

      textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)map.get("jrs.txt_compress"), false));
      textPanel.tfHDensity.setText((String)map.get("jrs.udchar_width"));
      textPanel.tfVDensity.setText((String)map.get("jrs.udchar_height"));
      textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)map.get("jrs.txt_windows"), false));
      // As in the burst branch, header/footer defaults to true.
      textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)map.get("jrs.hasHeadFoot"), true));
      textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.diskTxt_runLinkedReport"), false));
    }
    
    return;
  }

  public void setEnabled(boolean b)
  {
    // JPanel does not pass enabling down, so both sub-panels are switched here; the per-format
    // states set in setValues are not reapplied.
    super.setEnabled(b);

    pathPanel.setEnabled(b);
    textPanel.setEnabled(b);
  }
  
  //判断是否编辑过
  public boolean hasEdited()
  {
    // Only the path panel's edit tracking counts; TextPanel changes are not consulted.
    return pathPanel.hasEdited();
  }

	public void getValues(Hashtable params) 
  {
		// Delegates with isBurst false.
		getValues(params, false);
	}

	public void setValues(Hashtable params) 
  {
		setValues(params, false);
	}
}
