// Stand-in for NiftySlider (com.litao.slider, not served): a look a slider may change to while it is
// touched; NiftySlider.setEffect takes one and calls it when a touch starts and ends.
package com.litao.slider.effect;

import com.litao.slider.NiftySlider;

public abstract class BaseEffect {
    public void onStartTracking(NiftySlider slider) {
    }

    public void onStopTracking(NiftySlider slider) {
    }
}
