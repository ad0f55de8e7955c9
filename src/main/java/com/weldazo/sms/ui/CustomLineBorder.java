/*
 * Paints a one-pixel grey frame just inside the component's bounds and reserves a one-pixel inset
 * on every side.
 */
package com.weldazo.sms.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * One-pixel grey line around the message detail panel of the inbox.
 */
public class CustomLineBorder extends AbstractBorder {

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(Color.gray);
        // Subtracting one keeps the right and bottom edges inside the area; for width 100 the
        // rectangle spans columns 0 to 99.
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
