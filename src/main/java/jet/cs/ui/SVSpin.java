/*
 * A bordered panel that lays out its own two children: a holder panel on the left for subclass
 * content and a 16-pixel vertical scrollbar on the right. Subclasses listen to the scrollbar
 * through addAdjustmentListener and report value changes to SpinChangedListeners through
 * notifyChanged.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class SVSpin extends JPanel implements LayoutManager
{
	protected JPanel holder = new JPanel();
	/**
	 * Starts in the middle of 0 to 4000000 with zero extent, which leaves about two million unit
	 * steps each way before the value stops moving.
	 */
	protected JScrollBar vScrollbar =
		new JScrollBar(JScrollBar.VERTICAL, 2000000, 0, 0, 4000000);

	private Vector spinListeners = new Vector();

	public SVSpin()
	{
		setLayout(this);
		add(vScrollbar);
		add(holder);

		setVisible(true);
	}
	public void layoutContainer(Container parent) 
	{
		Dimension size = getSize();

		// Leave off 2-pixel border
		holder.setBounds(2, 2, size.width - 16 - 4, size.height - 4);
		vScrollbar.setBounds(size.width - 16 - 2, 2, 16, size.height - 4);
		repaint();
	}

	public Dimension minimumLayoutSize(Container parent) 
	{
		// No size is reported, so the panel relies on explicit setBounds calls for its size.
		return null;
	}

	public Dimension preferredLayoutSize(Container parent) 
	{
		return null;
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	protected void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		Dimension size = getSize();
		GuiUtil.draw3DRect(0, 0, size.width, size.height, false, g);
	}

	public void setBounds(Rectangle aRect)
	{
		setBounds(aRect.x, aRect.y, aRect.width, aRect.height);
	}

	public void setBounds(int x, int y, int wd, int ht) 
	{
		super.setBounds(x, y, wd, ht);
		// Lays out at once on every bounds change; the parent argument is not read.
		layoutContainer(null);
	}

	public void setEnabled(boolean arg) 
	{
		super.setEnabled(arg);
		holder.setEnabled(arg);
		vScrollbar.setEnabled(arg);
	}

	public void addAdjustmentListener(AdjustmentListener l) 
	{
		vScrollbar.addAdjustmentListener(l);
	}

	public void removeAdjustmentListener(AdjustmentListener l) 
	{
		vScrollbar.removeAdjustmentListener(l);
	}

	public void addSpinChangedListener(SpinChangedListener aListener)
	{
		// A listener added twice is kept once, and notifyChanged calls listeners in the order they
		// were added.
		if (spinListeners.contains(aListener) == false)
			spinListeners.addElement(aListener);
	}

	public void removeSpinChangedListener(SpinChangedListener aListener)
	{
		spinListeners.removeElement(aListener);
	}

	protected void notifyChanged()
	{
		// The count is read once, before any listener runs.
		int size = spinListeners.size();
		for (int i = 0; i < size; i++) {
			SpinChangedListener listener =
				(SpinChangedListener)spinListeners.elementAt(i);
			listener.changed(this);
		}
	}

} // SVSpin
