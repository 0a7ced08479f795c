/*
 * Turns an AirConState into display text. getStateDisplay keeps one lazily created shared instance
 * whose constructor builds one helper per state kind, then picks a helper by the state's data
 * type, and for range states also by the function id. Each helper's getDisplay maps the numeric
 * value to text; states with value -1, or range states with no matching helper, fall back to the
 * state's own Display string. loadStates fills the inherited stateNames table that pairs each
 * StateTypesValues constant with its StateTypeNames name.
 */
package com.elvora.control;

import com.elvora.control.acstates.AirConStateBase;
import com.elvora.control.acstates.AirConStateBoolean;
import com.elvora.control.acstates.AirConStateFanSpeed;
import com.elvora.control.acstates.AirConStateHorizontalSwing;
import com.elvora.control.acstates.AirConStateModes;
import com.elvora.control.acstates.AirConStateSleep;
import com.elvora.control.acstates.AirConStateSwing;
import com.elvora.control.acstates.AirConStateTemperatureCelsius;
import com.elvora.control.acstates.AirConStateTemperatureFahrenheit;
import com.elvora.control.acstates.AirConStateTemperatureLevel;
import com.elvora.control.acstates.AirConStateVerticalSwing;
import com.elvora.control.acstates.StateDataTypes;
import com.elvora.control.acstates.StateTypeNames;
import com.elvora.control.acstates.StateTypesValues;

import java.util.Hashtable;

public class AirConDefines extends AirConStateBase {

    /**
     * One helper per state kind, all created together by createStates; getStateDisplay reads them
     * through the static instance.
     */
    private AirConStateBoolean booleanState = null;
    private AirConStateFanSpeed fanSpeedState = null;
    private AirConStateHorizontalSwing horizontalSwingState = null;
    private AirConStateVerticalSwing verticalSwingState = null;
    private AirConStateModes modesState = null;
    private AirConStateSleep sleepState = null;
    private AirConStateSwing swingState = null;
    private AirConStateTemperatureCelsius temperatureCelsiusState = null;
    private AirConStateTemperatureFahrenheit temperatureFahrenheitState = null;
    private AirConStateTemperatureLevel temperatureLevelState = null;
    /**
     * Created by initialize(), either called directly or on the first getStateDisplay call;
     * calling initialize() again replaces it with a fresh instance.
     */
    private static AirConDefines instance = null;

    /**
     * Returns an empty string for a null state and for data types not named in the switch.
     */
    public static String getStateDisplay(int functionId, AirConState state) {

        String display = "";
        AirConStateBase currentState = null;

        if (instance == null) {
            initialize();
        }

        if (state != null) {

            // -1 marks a state whose text is already in Display, so no helper is consulted; the
            // switch below is the else branch of this test.
            if(state.Value == -1){
                display = state.Display;
            }
            else

            // state data type
            switch (state.StateDataType) {
                case StateDataTypes.NONE:
                    display = "";
                    break;

                case StateDataTypes.MODE:
                    display = instance.modesState.getDisplay(state.Value);
                    break;

                case StateDataTypes.TEMPERATURE_CELSIUS:
                    display = instance.temperatureCelsiusState.getDisplay(state.Value);
                    break;

                case StateDataTypes.TEMPERATURE_FAHRENHEIT:
                    display = instance.temperatureFahrenheitState.getDisplay(state.Value);
                    break;

                case StateDataTypes.TIME:
                    // TIME keeps Display and appends minutes, so a Display of "7" becomes "7:00".
                    display = state.Display + ":00";
                    break;

                case StateDataTypes.RANGE:

                    // For RANGE states the helper depends on which function the state belongs to;
                    // Swing and SwingDirection share the same swing helper.
                    currentState = null;
                    // function id
                    switch (functionId) {
                        case StateTypesValues.Sleep:
                            currentState = instance.sleepState;
                            break;

                        case StateTypesValues.Speed:
                            currentState = instance.fanSpeedState;
                            break;

                        case StateTypesValues.Swing:
                            currentState = instance.swingState;
                            break;

                        case StateTypesValues.SwingDirection:
                            currentState = instance.swingState;
                            break;

                        case StateTypesValues.SwingHorizontal:
                            currentState = instance.horizontalSwingState;
                            break;

                        case StateTypesValues.SwingVertical:
                            currentState = instance.verticalSwingState;
                            break;

                        case StateTypesValues.TemperatureLevel:
                            currentState = instance.temperatureLevelState;
                            break;

                    }

                    if (currentState != null) {
                        display = currentState.getDisplay(state.Value);
                    } else {
                        // Any function id not listed above has no range helper and shows the
                        // state's own Display.
                        display = state.Display;
                    }

                    break;

                case StateDataTypes.BOOLEAN:
                    display = instance.booleanState.getDisplay(state.Value);
                    break;
            }
        }

        return display;
    }

    public static void initialize() {
        instance = new AirConDefines();
    }

    public AirConDefines() {

        createStates();
    }

    @Override
    protected void loadStates() {

        // A new Hashtable replaces any earlier table, so repeated calls do not pile up entries.
        stateNames = new Hashtable();
        stateNames.put(StateTypesValues.Other, StateTypeNames.Other);
        stateNames.put(StateTypesValues.Clean, StateTypeNames.Clean);
        stateNames.put(StateTypesValues.Filter, StateTypeNames.Filter);
        stateNames.put(StateTypesValues.Power, StateTypeNames.Power);
        stateNames.put(StateTypesValues.Sleep, StateTypeNames.Sleep);
        stateNames.put(StateTypesValues.Speed, StateTypeNames.Speed);
        stateNames.put(StateTypesValues.Swing, StateTypeNames.Swing);
        stateNames.put(StateTypesValues.Temperature, StateTypeNames.Temperature);
        stateNames.put(StateTypesValues.Select, StateTypeNames.Select);
        stateNames.put(StateTypesValues.Mode, StateTypeNames.Mode);
        stateNames.put(StateTypesValues.SwingDirection, StateTypeNames.SwingDirection);
        stateNames.put(StateTypesValues.SwingHorizontal, StateTypeNames.SwingHorizontal);
        stateNames.put(StateTypesValues.SwingVertical, StateTypeNames.SwingVertical);
        stateNames.put(StateTypesValues.TemperatureHeat, StateTypeNames.TemperatureHeat);
        stateNames.put(StateTypesValues.TemperatureLevel, StateTypeNames.TemperatureLevel);
        stateNames.put(StateTypesValues.Turbo, StateTypeNames.Turbo);
        stateNames.put(StateTypesValues.Plasma, StateTypeNames.Plasma);

    }

    /**
     * Runs from the constructor so that every helper field is non-null before getStateDisplay
     * reaches it through the instance.
     */
    private void createStates() {

        modesState = new AirConStateModes();
        booleanState = new AirConStateBoolean();
        sleepState = new AirConStateSleep();
        swingState = new AirConStateSwing();
        temperatureCelsiusState = new AirConStateTemperatureCelsius();
        temperatureFahrenheitState = new AirConStateTemperatureFahrenheit();
        temperatureLevelState = new AirConStateTemperatureLevel();
        fanSpeedState = new AirConStateFanSpeed();
        horizontalSwingState = new AirConStateHorizontalSwing();
        verticalSwingState = new AirConStateVerticalSwing();
    }

    private static boolean isNumeric(String str) {
        return str != null ? str.matches("[+-]?\\d*(\\.\\d+)?") : false;
    }
}
