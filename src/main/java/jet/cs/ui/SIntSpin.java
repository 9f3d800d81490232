/*
 * An integer spinner over [min, max] that shows its value in a centered label filling the holder
 * area, stepped by scrollbar adjustment events. A step either wraps to the opposite bound or stops
 * at it, depending on isWraped, and then calls notifyChanged. setValue only clamps and updates the
 * label.
 */
package jet.cs.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;

public class SIntSpin extends SVSpin implements AdjustmentListener
{
	protected boolean isWraped = false;
	protected int min = 0;
	protected int max = 0;
	protected int value = min;
	protected JLabel lab = new JLabel(String.valueOf(value), JLabel.CENTER);
	/**
	 * Last scrollbar position seen, used to give drag (TRACK) events a direction.
	 */
	private int lastScrollValue = vScrollbar.getValue();
	
	public SIntSpin(int min, int max, boolean isWraped)
	{
		this.isWraped = isWraped;
		this.min = min;
		this.max = max;
		value = min;

		holder.setBackground(Color.white);
		lab.setBackground(Color.white);
		lab.setForeground(Color.black);
		lab.setText(String.valueOf(value));
		addAdjustmentListener(this);
		holder.setLayout(null);
		holder.add(lab);
		doLayout();
	}

	/**
	 * Clamps without notifying. With a range of 1980–2099, setValue(2100) shows 2099.
	 */
	public void setValue(int value)
	{
		this.value = value;
		if (value < min)
			this.value = min;
		if (value > max)
			this.value = max;
		lab.setText(String.valueOf(this.value));
	}

	public int getValue()
	{
		return value;
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
			int type = e.getAdjustmentType();
			// a track event is turned into a single step by the direction of the scroll
			if (type == AdjustmentEvent.TRACK)
			{
				int curr = e.getValue();
				// Equal positions leave the type as TRACK, which matches no case below and is
				// ignored.
				if(curr > lastScrollValue)
				{
					type = AdjustmentEvent.UNIT_INCREMENT;
				}
				else if(curr < lastScrollValue)
				{
					type = AdjustmentEvent.UNIT_DECREMENT;
				}
			}
		switch(type)
		{
			// A scrollbar increment lowers the value. With wrapping over 1980–2099, stepping below
			// 1980 gives 2099; without wrapping it stays at 1980.
			case AdjustmentEvent.UNIT_INCREMENT:
				value--;
				lastScrollValue = e.getValue();
				if (value < min)
				{
					if (isWraped)
						value = max;
					else
						value = min;
				}
				lab.setText(String.valueOf(value));
				notifyChanged();
				break;
			case AdjustmentEvent.UNIT_DECREMENT:
				value++;
				lastScrollValue = e.getValue();
				if (value > max)
				{
					if (isWraped)
						value = min;
					else
						value = max;
				}
				lab.setText(String.valueOf(value));
				notifyChanged();
				break;

		}

	}

	
	public void layoutContainer(Container target)
	{
		super.layoutContainer(target);
		Dimension dim = holder.getSize();
		// The label covers the whole holder so the number stays centered after every layout.
		lab.setBounds(0, 0, dim.width, dim.height);
	}

	public void setEnabled(boolean isEnabled)
	{
		super.setEnabled(isEnabled);
		lab.setEnabled(isEnabled);
	}

	
}
