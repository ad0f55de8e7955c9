/*
 * A non-opaque panel that fills its background colour as a rounded rectangle with 10-pixel arcs,
 * leaving the corners transparent.
 */
package com.weldazo.commonlib;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel with rounded corners, the base of the launch pad screens.
 */
public class RoundPanelUI extends JPanel {

    public RoundPanelUI() {
        // Without this, Swing treats the whole bounds as painted and the corners would not show
        // what lies behind.
        setOpaque(false);
    }

    protected void paintComponent(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(getBackground());
        g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
        g2d.dispose();
    }
}
