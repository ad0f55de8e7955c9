package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.RoundBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * This class extends JButton & implements round button for SMS module
 */
public class SendroundButton extends JButton {

	private String m_strButtonLabel = "";
	
	private boolean m_bPolygonReqCheck = false;
	
	/** Tahoma Regular font */
    private Font m_tahomaRegularFont;
    
    /**
     * SendroundButton Constructor
     */
	public SendroundButton (String buttonLabel,boolean needForPolygon) {
		
		setOpaque(false);
		setBorder(new RoundBorder(0, 0, 2, 0, 10));
		m_strButtonLabel = buttonLabel;
		m_bPolygonReqCheck = needForPolygon;
		setBackground(new Color(237,237,237));
	}
	
	/**
	 * Paints everything itself without calling super.paintComponent: the rounded background, the
	 * label at (7, 14) and, when the button was made with one, a triangle spanning x 65 to 73.
	 */
	public void paintComponent(Graphics graphics) {
		Graphics2D g2d = (Graphics2D)graphics;
		// Hint and color are restored at the end because the Graphics is shared with later
		// painting.
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color oldColor = g2d.getColor();		
		g2d.setColor(this.getBackground());
		g2d.drawRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 5, 5);
		
		g2d.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 5, 5);
		g2d.setColor(Color.black);
		m_tahomaRegularFont = ConstantClass.T3FONT;
		g2d.setFont(m_tahomaRegularFont);
		g2d.drawString(m_strButtonLabel, 7, 14);	
		if (m_bPolygonReqCheck)
			g2d.fillPolygon(new int[]{65,65,73}, new int[]{6, 14, 10}, 3);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
		g2d.setColor(oldColor);
	}
	
	/**
	 * The background is also the fill color in paintComponent, so a disabled button draws white.
	 */
	public void setEnabled(boolean b)
	{
		if(!b)
			setBackground(Color.white);
		else
			setBackground(new Color(237,237,237));
		super.setEnabled(b);
	}
}
