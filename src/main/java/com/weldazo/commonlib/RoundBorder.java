/*
 * A Swing border that reserves the configured insets around a component and paints a one-pixel
 * gray rounded outline on its outer edge.
 */
package com.weldazo.commonlib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Rounded outline of the launch pad buttons: the top, left, bottom and right insets, then the
 * corner arc.
 */
public class RoundBorder extends AbstractBorder {

    private int m_nTop;
    private int m_nLeft;
    private int m_nBottom;
    private int m_nRight;
    private int m_nArc;

    public RoundBorder(int top, int left, int bottom, int right, int arc) {
        m_nTop = top;
        m_nLeft = left;
        m_nBottom = bottom;
        m_nRight = right;
        m_nArc = arc;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Drawing is done on a copy of the Graphics, so the antialiasing hint and the gray colour
        // do not carry over into the caller's context; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.gray);
        // One is taken off width and height so the right and bottom strokes stay inside the area;
        // m_nArc serves as both arc width and arc height.
        g2d.drawRoundRect(x, y, width - 1, height - 1, m_nArc, m_nArc);
        g2d.dispose();
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(m_nTop, m_nLeft, m_nBottom, m_nRight);
    }
}
