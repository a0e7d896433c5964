/*
 * Seven label display choices, running from no label, through a short code or a name, to a name
 * paired with one kind of extra information.
 */
package unnamed;

public enum LabelMode {
    NONE, TLA, NAME, NAME_AND_RACE_INFO, NAME_AND_SPEED, NAME_AND_DELTA, NAME_AND_CAR_INFO
}
