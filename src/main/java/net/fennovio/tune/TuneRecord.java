/*
 * Carries one saved tune as plain fields: the work's name, description, car, date, miles and
 * timestamp, plus air/fuel ratio, volumetric efficiency, base SFC, selected rpm and boost. The
 * setters and getters read and write those fields directly, with no parsing, checks or defaults.
 * Any numeric use of a value has to parse the text itself and cope with null or non-numeric text.
 */
package net.fennovio.tune;

/**
 * One row of the "tuneinfo" table. Every field except id is kept as text, to match the TEXT
 * columns that TuneDatabase creates.
 */
public class TuneRecord {
    /**
     * Stays 0 for a record built by the empty or id-less constructor until setId gives it a value;
     * 0 is the int default, not a value read from anywhere.
     */
    int id;
    String workName;
    String workDesc;
    String carId;
    String workDate;
    String workMiles;
    String workTimestamp;
    String airFuelRatio;
    String volumetricEfficiency;
    String baseSfc;
    String selectedRpm;
    /**
     * Text like the others, so a boost such as "2" stays a string; with the empty constructor
     * every String field starts as null.
     */
    String boostLevel;
    // Empty constructor
    public TuneRecord(){

    }

    // constructor with Id
    public TuneRecord(int id, String workName, String workDesc, String carId, String workDate, String workMiles, String workTimestamp, String airFuelRatio, String volumetricEfficiency, String baseSfc, String selectedRpm, String boostLevel){
        // The this. prefix is needed on each assignment because every parameter shares its field's
        // name; without it the parameter would be assigned to itself and the field left unset.
        this.id = id;
        this.workName = workName;
        this.workDesc = workDesc;
        this.carId = carId;
        this.workDate = workDate;
        this.workMiles = workMiles;
        this.workTimestamp = workTimestamp;
        this.airFuelRatio = airFuelRatio;
        this.volumetricEfficiency = volumetricEfficiency;
        this.baseSfc = baseSfc;
        this.selectedRpm = selectedRpm;
        this.boostLevel = boostLevel;
    }

    // constructor without Id
    public TuneRecord(String workName, String workDesc, String carId, String workDate, String workMiles, String workTimestamp, String airFuelRatio, String volumetricEfficiency, String baseSfc, String selectedRpm, String boostLevel){
        // Same assignments as the full constructor minus id, which keeps its default 0.
        this.workName = workName;
        this.workDesc = workDesc;
        this.carId = carId;
        this.workDate = workDate;
        this.workMiles = workMiles;
        this.workTimestamp = workTimestamp;
        this.airFuelRatio = airFuelRatio;
        this.volumetricEfficiency = volumetricEfficiency;
        this.baseSfc = baseSfc;
        this.selectedRpm = selectedRpm;
        this.boostLevel = boostLevel;
    }

    // get id
    public int getId(){
        return this.id;
    }

    // set id
    public void setId(int id){
        // The only way to give an id to a record made by the empty or id-less constructor.
        this.id = id;
    }

    // set workName
    public void setWorkName(String workName) {
        this.workName = workName;
    }

    // get workName
    public String getWorkName(){
        // Returns the stored reference as is, which is null if nothing ever set it.
        return this.workName;
    }

    // set workDesc
    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    // get workDesc
    public String getWorkDesc(){
        return this.workDesc;
    }

    // set carId
    public void setCarId(String carId) {
        this.carId = carId;
    }

    // get carId
    public String getCarId(){
        return this.carId;
    }

    // set workDate
    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    // get workDate
    public String getWorkDate(){
        return this.workDate;
    }

    // set workMiles
    public void setWorkMiles(String workMiles) {
        this.workMiles = workMiles;
    }

    // get workMiles
    public String getWorkMiles(){
        return this.workMiles;
    }

    // set workTimestamp
    public void setWorkTimestamp(String workTimestamp) {
        this.workTimestamp = workTimestamp;
    }

    // get workTimestamp
    public String getWorkTimestamp(){
        return this.workTimestamp;
    }

    // set airFuelRatio
    public void setAirFuelRatio(String airFuelRatio) {
        // Stored exactly as given, with no check that the text is a number.
        this.airFuelRatio = airFuelRatio;
    }

    // get airFuelRatio
    public String getAirFuelRatio(){
        return this.airFuelRatio;
    }

    // set volumetricEfficiency
    public void setVolumetricEfficiency(String volumetricEfficiency) {
        this.volumetricEfficiency = volumetricEfficiency;
    }

    // get volumetricEfficiency
    public String getVolumetricEfficiency(){
        return this.volumetricEfficiency;
    }

    // set baseSfc
    public void setBaseSfc(String baseSfc) {
        this.baseSfc = baseSfc;
    }

    // get baseSfc
    public String getBaseSfc(){
        return this.baseSfc;
    }

    // set selectedRpm
    public void setSelectedRpm(String selectedRpm) {
        this.selectedRpm = selectedRpm;
    }

    // get selectedRpm
    public String getSelectedRpm(){
        return this.selectedRpm;
    }

    // set boostLevel
    public void setBoostLevel(String boostLevel) {
        this.boostLevel = boostLevel;
    }

    // get boostLevel
    public String getBoostLevel(){
        // Like every getter here, returns null when the field was never set.
        return this.boostLevel;
    }
}
