package net.fennovio.tune;

/**
 * One card of a tune list, with every value as the text the card shows. id is the record id as
 * plain integer text.
 */
public class TuneListItem {
    String id;
    String workName;
    String workDesc;
    String airFuelRatio;
    String volumetricEfficiency;
    String baseSfc;
    String selectedRpm;
    String boostLevel;

    public TuneListItem(String id, String workName, String workDesc, String airFuelRatio, String volumetricEfficiency, String baseSfc, String selectedRpm, String boostLevel) {
        this.id = id;
        this.workName = workName;
        this.workDesc = workDesc;
        this.airFuelRatio = airFuelRatio;
        this.volumetricEfficiency = volumetricEfficiency;
        this.baseSfc = baseSfc;
        this.selectedRpm = selectedRpm;
        this.boostLevel = boostLevel;
    }
}
