package com.jinfonet.awt;

/**
 * A font that keeps its own metrics, made once when first asked for.
 */
public class JFont extends java.awt.Font {
    private transient java.awt.FontMetrics metrics;

    public JFont(String name, int style, int size) {
        super(name, style, size);
    }

    public java.awt.FontMetrics getFontMetrics() {
        if (metrics == null) {
            metrics = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(this);
        }
        return metrics;
    }
}
