package app.core;

/**
 * Told each colour that a picker takes from the user.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
