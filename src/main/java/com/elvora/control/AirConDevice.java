/*
 * An air conditioner device that keeps its own list of AirConFunction objects alongside the base
 * Device fields, and finds functions in it by id or by widget type.
 */
package com.elvora.control;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AirConDevice
        extends Device {

    public String Version = "";
    public List AirConFunctions = new ArrayList();
    public String States = "";

    /**
     * Passes an empty name, the profile name as DeviceTypeName and no key functions to Device, so
     * the base Functions id array ends up empty. The name is then rebuilt from maker and profile:
     * a null maker with profile "Room" gives " - Room". A non-null functions list is kept by
     * reference, not copied.
     */
    public AirConDevice(int deviceId, String profileName, String maker, String model, String version, List functions, byte[] codeSetData, String states) {
        super(deviceId, "", profileName, maker, model, null, codeSetData);

        super.DeviceType = DeviceTypes.AirConDevice;
        this.Version = version;
        this.States = states;

        String optMaker = maker;
        if (optMaker == null) {
            optMaker = "";
        }
        super.Name = optMaker + " - " + profileName;

        if (functions != null) {
            this.AirConFunctions = functions;
        }
    }

    /**
     * Linear scan that returns the first function whose Id matches, skipping null entries, or null
     * when the list is null or has no match.
     */
    public AirConFunction getFunctionById(int functionId) {
        AirConFunction result = null;
        Iterator iterator = null;

        if (AirConFunctions != null) {

            iterator = AirConFunctions.iterator();
            AirConFunction function = null;
            do {

                if (!iterator.hasNext()) {
                    break;
                }

                function = (AirConFunction) iterator.next();
                if (function != null && function.Id == functionId) {
                    result = function;
                    break;
                }
            } while (true);
        }

        return result;
    }

    /**
     * Unlike the constructor, this copies the given elements into a new list; null leaves the list
     * empty.
     */
    public void setAirConFunctions(List list) {

        AirConFunctions = new ArrayList();
        if (list != null) {
            AirConFunctions.addAll(list);
        }
    }

    /**
     * Filters on widget type. It returns the matches keyed by Id,
     * and a duplicate Id keeps the last one.
     */
    public Map getAirConFunctions(int widgetType) {

        Map map = new Hashtable();
        Iterator iterator = AirConFunctions.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            AirConFunction function = (AirConFunction) iterator.next();
            if (function.getWidgetType() == widgetType) {
                map.put(Integer.valueOf(function.Id), function);
            }
        } while (true);
        return map;
    }
}
