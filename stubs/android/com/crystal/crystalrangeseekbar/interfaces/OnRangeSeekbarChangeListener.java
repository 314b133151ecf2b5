// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no
// registry serves: told the range while a thumb is being dragged.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
