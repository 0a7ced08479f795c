/*
 * An IR function with air conditioner details: a function type that ACEService passes to the
 * engine as the key mode, a widget type used to filter functions, an enabled flag derived from the
 * fixed flag, and an optional parent device.
 */
package com.elvora.control;

import com.elvora.support.AppLogger;

public class AirConFunction
        extends IRFunction {

    private int functionType = 0;
    private int widgetType = 1;
    private boolean enabled = true;
    private boolean fixed = true;
    private AirConDevice parent = null;

    public AirConState CurrentAirConState = null;

    /**
     * Fixed functions start enabled and non-fixed ones start disabled; the parent device is not
     * set here.
     */
    public AirConFunction(int id, String name, int widgetType, int functionType, boolean fixed) {
        super(id, name, false);
        this.widgetType = widgetType;
        this.functionType = functionType;

        this.fixed = fixed;

        if (!this.fixed) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }
    }

    /**
     * Leaves the defaults: id -1, empty name, widget type 1, function type 0, fixed and enabled.
     */
    public AirConFunction() {
        super(-1, "", false);
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int mode) {
        AppLogger.getInstance().developer("---------- Set Function Mode: " + functionType + " -> " + mode);
        functionType = mode;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabledValue) {
        if (enabled != enabledValue) {
            enabled = enabledValue;
        }
    }

    public AirConDevice getParent() {
        return parent;
    }

    public void setParent(AirConDevice parentDevice) {
        parent = parentDevice;
    }

    @Override
    public String toString() {
        return super.Name;
    }
}
