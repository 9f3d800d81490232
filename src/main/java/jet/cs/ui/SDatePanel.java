/*
 * Draws a month grid for the date held in a GregorianCalendar and lets a mouse press pick a day.
 * The cloned calendar gc holds the full date, while year, month and date mirror its fields and
 * drive painting. setYear, setMonth and a day click change gc and call the SpinChangedListeners
 * with this panel as the source. setGC replaces the calendar silently. paintComponent and
 * selectDayAt compute the same cell geometry and walk the days in the same order, so a press maps
 * to the cell that painting drew. The click handler draws the new and old highlights directly
 * instead of repainting.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JPanel;

public class SDatePanel extends JPanel implements ComponentListener, MouseListener
{
	private static boolean isWindows = GuiUtil.isWindows();
	private static Font dateFont = new Font("DateFont", Font.PLAIN, isWindows?11:12);
	private static Color highlightedTextColor = UIResource.getColor("Highlited Text Color");
	private static Color highlightBackground = UIResource.getColor("Background of Hightlited Text");
	private static Color inactiveCaptionText = SystemColor.inactiveCaptionText;
	private static Color inactiveCaption = SystemColor.inactiveCaption;
	
	/**
	 * Column width per platform. dayNames begins with Sunday to match Calendar.DAY_OF_WEEK, where
	 * 1 means Sunday.
	 */
	private static final int cellWidth = isWindows?12:16;
	private static final String[] dayNames = {"S","M","T","W","T","F","S"};
	
	private GregorianCalendar gc = null;
	private int year = 1998;
	private int month = 1;
	private int date = 1;
	private Vector listeners = new Vector();
	
	// CONSTRUCTOR
	public
	SDatePanel()
	{
		this(new GregorianCalendar());
	}

	// CONSTRUCTOR
	public
	SDatePanel(GregorianCalendar gc)
	{
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);
		date = gc.get(Calendar.DATE);
		// Cloned so that later changes by the caller do not move this panel's date.
		this.gc = (GregorianCalendar)gc.clone();

		setLayout(null);
		setSize(160, 140);
		setBackground(Color.white);
		setFont(dateFont);
		addMouseListener(this);
		addComponentListener(this);
  		setVisible(true);
	}

	public void setYear(int y)
	{
		if (year != y)
		{
			year = y;
			// Keeps month, day, hour and minute and resets seconds to their minimum. A lenient
			// calendar rolls an impossible day, such as February 29 in a non-leap year, into the
			// next month, and checkDate then undoes that.
			gc.set(y,gc.get(Calendar.MONTH),gc.get(Calendar.DATE),gc.get(Calendar.HOUR_OF_DAY),
				gc.get(Calendar.MINUTE),gc.getMinimum(Calendar.SECOND));
			checkDate();
			// Listeners hear only real changes, but the panel repaints on every call.
			notifyChanged();
		}
		repaint();
	}

	public void setMonth(int m)
	{
		if (month != m)
		{
			month = m;
			gc.set(gc.get(Calendar.YEAR),m,gc.get(Calendar.DATE),gc.get(Calendar.HOUR_OF_DAY),
				gc.get(Calendar.MINUTE),gc.getMinimum(Calendar.SECOND));
			checkDate();
			notifyChanged();
		}
		repaint();
	}

	public void setGC(GregorianCalendar gc)
	{
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);
		date = gc.get(Calendar.DATE);
		this.gc = (GregorianCalendar)gc.clone();

		repaint();
	}

	public GregorianCalendar getGC()
	{
		return gc;
	}
	
	/**
	 * Relies on month holding the intended month and date holding the requested day. Example: Jan
	 * 31, then setMonth(1) in 2023. gc rolls to March 3, and 31 ≠ 3, so single days are removed
	 * until the month is February again, leaving February 28.
	 */
	public void checkDate()
	{
		// the day overflowed into the next month: step back to the last day of the month
		if (date != gc.get(Calendar.DATE))
		{
			while (month != gc.get(Calendar.MONTH))
			{
				gc.add(Calendar.DATE,-1);
			}
		}
		date = gc.get(Calendar.DATE);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Dimension dim = getSize();
		// draw border
		GuiUtil.draw3DRect(0, 0, dim.width, dim.height, false, g);
		// A 160×128 panel gives vGap = (128 − 116) / 6 = 2. On Windows, with 12 px cells, hGap =
		// (160 − 12 − 84) / 6 = 10. Both gaps are floored at 2.
		int vGap = (dim.height - 4 - 16 - 6*16)/6;
		if (vGap < 2)
			vGap = 2;
		int hGap = (dim.width  - 12 - 7*cellWidth)/6;
		if (hGap < 2)
			hGap = 2;
		GregorianCalendar tmpGc = (GregorianCalendar)gc.clone();
		tmpGc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), 1, gc.get(Calendar.HOUR_OF_DAY),
				gc.get(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
		// A first-of-month value from 1 (Sunday) to 7 (Saturday) gives a starting column from 0 to
		// 6.
		int start = tmpGc.get(Calendar.DAY_OF_WEEK);
		int last  = gc.get(Calendar.DAY_OF_WEEK);
		// getMaximum gives the largest day of any month, so the grid actually ends when tmpGc
		// leaves the month, checked below.
		int num = gc.getMaximum(gc.DAY_OF_MONTH);

		int width = cellWidth + hGap;
		int hight = 16 + vGap;
		int x = 6;
		int y = 2 + hight;
		
		g.setColor(inactiveCaption);
		// Header strip for the weekday letters; day rows start one row height below it.
		g.fillRect(2, 2, dim.width - 4, 16);
		Color c = inactiveCaptionText;
		if (!isEnabled())
			c = GuiUtil.BACKGROUND;
		g.setColor(c);
		
		int titleY = 2 + 12;
		for(int i=0; i<7; i++)
		{
			g.drawString(dayNames[i], x + i*width, titleY);
		}
		
		// draw day of month
		c = highlightedTextColor;
		if (!isEnabled())
			c = GuiUtil.BACKGROUND;
			
		Color black = Color.black;
		if (!isEnabled())
			black = GuiUtil.BACKGROUND;

		g.setColor(black);
		int i = 1;
		int j = start-1;
		// Six rows are enough: a 31-day month that starts on Saturday puts day 1 in row 0 and days
		// 30 and 31 in row 5.
		for(int k=0; k<6; k++)
		{
			while(j<7 && i<=num)
			{
				if (i == date)
				{
					g.setColor(highlightBackground);
					g.fillRect(x + j*width, y + k*hight, cellWidth, 16);
					g.setColor(c);
					g.drawString(String.valueOf(i), x + j*width, y + k*hight + 16 - 4);
					g.setColor(black);
				}
				else
				{
					g.drawString(String.valueOf(i), x + j*width, y + k*hight + 16 - 4);
				}
				tmpGc.add(Calendar.DATE,1);
				i++;
				j++;
				// Stops painting once the walk reaches the next month.
				if (tmpGc.get(Calendar.MONTH) != month)
					return;
			}
			j = 0;
		}
	}

	public void componentResized(ComponentEvent e)
	{
		invalidate();
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		if (!isEnabled())
			return;
		// Draws straight onto a new Graphics, which is disposed even if selection fails.
		Graphics g = getGraphics();
		try
		{
			selectDayAt(e, g);
		}
		finally
		{
			g.dispose();
		}
	}

	private void selectDayAt(MouseEvent e, Graphics g)
	{
		Point pt = e.getPoint();
		Dimension dim = getSize();
		// This geometry must stay identical to paintComponent, or presses will hit the wrong day.
		int vGap = (dim.height - 4 - 16 - 6*16)/6;
		if (vGap < 2)
			vGap = 2;
		int hGap = (dim.width  - 12 - 7*cellWidth)/6;
		if (hGap < 2)
			hGap = 2;
		GregorianCalendar tmpGc = (GregorianCalendar)gc.clone();
		tmpGc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), 1, gc.get(Calendar.HOUR_OF_DAY),
				gc.get(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
		int start = tmpGc.get(Calendar.DAY_OF_WEEK);
		int last  = gc.get(Calendar.DAY_OF_WEEK);
		int num = gc.getMaximum(gc.DAY_OF_MONTH);
		
		int width = cellWidth + hGap;
		int hight = 16 + vGap;
		int x = 6 ;
		int y = 2 + hight;

		int i = 1;
		int j = start-1;
		
		int column = 0;
		int row = 0;
		// isFound, column and row record where the previously selected day was drawn if it comes
		// before the pressed cell. processed marks that the pressed cell is done and the walk
		// continues looking for the old cell.
		boolean isFound = false;
		int processed = 0;
		int prevDay = this.date;
		Color clrBack = getBackground();
		for(int k=0; k<6; k++)
		{
			while(j<7 && i<=num)
			{
				if (pt.x >= x + j*width && pt.x < x + j*width + cellWidth && 
					pt.y >= y + k*hight && pt.y < y + k*hight + 16)
				{
					if (processed == 0)
					{
						// Pressing the day that is already selected changes nothing and notifies
						// no one.
						if (i == prevDay)
							return;
						gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), i, gc.get(Calendar.HOUR_OF_DAY),
							gc.get(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
						date = i;
						g.setColor(highlightBackground);
						g.fillRect(x + j*width, y + k*hight, cellWidth, 16);
						g.setColor(highlightedTextColor);
						g.drawString(String.valueOf(i), x + j*width, y + k*hight + 16 - 4);
						// The old cell came earlier in the grid, so it is un-highlighted at once
						// and the walk ends.
						if (isFound)
						{
							g.setColor(clrBack);
							g.fillRect(x + column*width, y + row*hight, cellWidth, 16);
							g.setColor(Color.black);
							g.drawString(String.valueOf(prevDay), x + column*width, y + row*hight + 16 - 4);
							notifyChanged();
							return;
						}
						processed = 1;
					}
				}
				else if (i == prevDay && !isFound)
				{
					// The old cell follows the pressed one. For example, with date 10 and a press
					// on day 3, day 3 is highlighted first and day 10 is cleared here.
					if (processed != 0)
					{
						g.setColor(clrBack);
						g.fillRect(x + j*width, y + k*hight, cellWidth, 16);
						g.setColor(Color.black);
						g.drawString(String.valueOf(i), x + j*width, y + k*hight + 16 - 4);
						notifyChanged();
						return;
					}
					else
					{
						isFound = true;
						column = j;
						row = k;
					}
				}
				tmpGc.add(Calendar.DATE,1);
				i++;
				j++;
				// A press that lands in no cell reaches this return or the loop's end and leaves
				// the date unchanged.
				if (tmpGc.get(Calendar.MONTH) != month)
					return;
			}
			j = 0;
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDate()
	{
		return date;
	}

	public void addSpinChangedListener(SpinChangedListener listener)
	{
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeSpinChangedListener(SpinChangedListener listener)
	{
		listeners.removeElement(listener);
	}

	protected void notifyChanged()
	{
		int count = listeners.size();
		for(int i=0; i<count; i++)
		{
			SpinChangedListener listener = (SpinChangedListener)listeners.elementAt(i);
			listener.changed(this);
		}
	}

}
