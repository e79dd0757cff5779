/*
 * Stand-in for the "Iron" look and feel of an outside UI framework that can't be had. The login
 * panel sets it once at start; this one is Swing's Metal look and feel unchanged.
 */
package com.sopra.framework.ui.plaf.iron;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class IronLookAndFeel extends MetalLookAndFeel {
}
