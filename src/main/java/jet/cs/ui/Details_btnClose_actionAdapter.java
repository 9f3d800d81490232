/*
 * Forwards each action event, unchanged, to the onClose handler of the TaskSuccDlg given at
 * construction.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Details_btnClose_actionAdapter implements ActionListener
{
  TaskSuccDlg dialog;

  Details_btnClose_actionAdapter(TaskSuccDlg dialog)
  {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent e)
  {
    dialog.onClose(e);
  }
}
