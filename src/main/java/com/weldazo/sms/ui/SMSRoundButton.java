/*
 * A JButton that paints its own rounded, filled background in the background colour and then lets
 * Swing draw the text or icon on top. Every constructor turns off opacity, installs a RoundBorder
 * and sets a light grey background. setEnabled swaps that grey for white while the button is
 * disabled.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.RoundBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class SMSRoundButton extends JButton{
	
	private RoundBorder m_roundBorder;
	String strTitle;
	private Font m_tahomaRegularFont;
	
	public SMSRoundButton(String strTitle) {
		super(strTitle);
		this.strTitle = strTitle;
		// Opacity is off so the look-and-feel does not fill the whole rectangle, which would cover
		// the rounded corners painted in paintComponent.
		setOpaque(false);

		m_roundBorder = new RoundBorder(0, 0, 2, 0, 10);
		setBorder(m_roundBorder);
		setBackground(new Color(237, 237, 237));
		
	}
	public SMSRoundButton(Icon icon) {
		super(icon);
		setOpaque(false);

		m_roundBorder = new RoundBorder(0, 0, 0, 0, 10);
		setBorder(m_roundBorder);
		setBackground(new Color(237, 237, 237));
		
	}
	public SMSRoundButton(String text, Icon icon) {
		super(text,icon);
		
		setOpaque(false);
		m_roundBorder = new RoundBorder(0, 0, 0, 0, 10);
		setBorder(m_roundBorder);
		setBackground(new Color(237, 237, 237));
		
	}
	public SMSRoundButton(Action action) {
		super(action);
		setOpaque(false);
		m_roundBorder = new RoundBorder(0, 0, 0, 0, 10);
		setBorder(m_roundBorder);
		setBackground(new Color(237, 237, 237));
		
	}

	public SMSRoundButton() {
		setOpaque(false);
		m_roundBorder = new RoundBorder(0, 0, 0, 0, 10);
		setBorder(m_roundBorder);
		setBackground(new Color(237, 237, 237));
		
	}
	
	@Override
	public void paintComponent(Graphics graphics) {
		Graphics2D g2d = (Graphics2D) graphics;
		Color oldColor = g2d.getColor();
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getBackground());
		int width = getWidth();
		int height = getHeight();
		// The shape is inset by one pixel with a 10-pixel arc; for a 90 by 24 button it spans 88
		// by 22 pixels starting at (1,1).
		g2d.drawRoundRect(1, 1, (width - 2), (height - 2), 10, 10);
		g2d.fillRoundRect(1, 1, (width - 2), (height - 2), 10, 10);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);

		g2d.setFont(ConstantClass.T2FONT);
		
		// The caller's colour is put back, like the antialiasing hint above, before super paints
		// the label and icon.
		g2d.setColor(oldColor);
		super.paintComponent(g2d);
		
	}
	
	@Override
	public void setEnabled(boolean b){
		// Disabled buttons show white, and enabled ones return to the constructors' grey (237,
		// 237, 237).
		if(!b){
        	setBackground(Color.white);
        }else{
        	setBackground(new Color(237, 237, 237));
        }
        
        super.setEnabled(b);
        
    }
}
