/*
 * A generic device record whose public constructors store the given fields and then derive the
 * Functions id array from the KeyFunctions list.
 */
package com.elvora.control;

import java.util.ArrayList;
import java.util.List;

public class Device {

    public String Name = "";
    public String Brand = "";
    public String Model = "";
    public String DeviceTypeName = "";
    public int Id = 0;
    public String Codeset = "";
    public byte[] CodesetData = null;
    public int[] Functions = null;
    public List KeyFunctions = new ArrayList();
    public DeviceTypes DeviceType = DeviceTypes.IRDevice;

    public Device(int id, String name, String deviceType, String brand, String model, ArrayList functions, byte[] data) {
        Id = id;
        Name = name;
        DeviceTypeName = deviceType;
        Brand = brand;
        Model = model;
        CodesetData = data;

        if (functions != null) {
            KeyFunctions = functions;
        }

        initFunctionIds();
    }

    /**
     * The name is set to "brand - deviceType" only when both are non-null; otherwise it stays
     * empty.
     */
    public Device(int id, String deviceType, String brand, String model, ArrayList functions) {
        Id = id;
        if(brand != null && deviceType != null)
            Name = brand + " - " + deviceType;
        DeviceTypeName = deviceType;
        Brand = brand;
        Model = model;
        if(functions != null)
            KeyFunctions = functions;
        initFunctionIds();
    }

    /**
     * Leaves Functions null, since initFunctionIds is not called.
     */
    protected Device() {
    }

    /**
     * Every KeyFunctions element must be a non-null IRFunction. The array is a snapshot, so later
     * changes to KeyFunctions do not show up in Functions.
     */
    private void initFunctionIds() {

        Functions = new int[KeyFunctions.size()];
        for (int i = 0; i < Functions.length; i++) {
            Functions[i] = ((IRFunction) KeyFunctions.get(i)).Id;
        }
    }
    @Override
    public String toString() {
        return Name;
    }
}
