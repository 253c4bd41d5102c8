/*
 * Carries one intake manifold part between ManifoldDatabase and the screens, with one field per
 * column of its row. Three constructors cover the three ways a record is made: from a row read
 * back with its id, from values waiting to be inserted, and empty so it can be filled through the
 * setters. Every accessor is a plain read or write, so the values are only as valid as whatever
 * supplied them.
 */
package net.fennovio.intake;

/**
 * One intake manifold part, matching one row of the manifoldinfo table. intakeUpperLower is
 * "upper" or "lower". Every value except id is kept as a String.
 */
public class IntakeRecord {

    // The numbers are the column positions ManifoldDatabase reads into each field.
    int id;                         //0
    String partName;                //1
    String partDesc;                //2
    String carId;                   //3
    String partSupplier;            //4
    String partNumber;              //5
    String partPrice;               //6
    String partStatus;              //7
    String partGasket;              //8
    String partBolt;                //9
    String partMaterial;            //10
    String timeAdded;               //11
    /**
     * Nothing in this class restricts it to the two expected words; any string is kept.
     */
    String intakeUpperLower;        //12
    /**
     * Held as text, so "6500" and "6,500" are different values to any string comparison.
     */
    String peakRpm;                 //13
    /**
     * Unlike AirIntakeRecord, the manifold record has its own field for runner length.
     */
    String runnerLength;            //14
    String intakeHeight;            //15

    /**
     * Used by ManifoldDatabase when it reads one row back, with the columns in table order.
     */
    public IntakeRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight) {
        // Stores each argument as it is. The arguments follow the column positions in the field
        // comments, and because all but id are Strings, the compiler cannot catch two swapped
        // values.
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.partGasket = partGasket;
        this.partBolt = partBolt;
        this.partMaterial = partMaterial;
        this.timeAdded = timeAdded;
        this.intakeUpperLower = intakeUpperLower;
        this.peakRpm = peakRpm;
        this.runnerLength = runnerLength;
        this.intakeHeight = intakeHeight;
    }

    /**
     * For a part not yet saved; id stays 0 and the insert lets SQLite assign it.
     */
    public IntakeRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight) {
        // Takes the same arguments in the same order as the full constructor, after its id.
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.partGasket = partGasket;
        this.partBolt = partBolt;
        this.partMaterial = partMaterial;
        this.timeAdded = timeAdded;
        this.intakeUpperLower = intakeUpperLower;
        this.peakRpm = peakRpm;
        this.runnerLength = runnerLength;
        this.intakeHeight = intakeHeight;
    }

    /**
     * Filled field by field through the setters.
     */
    public IntakeRecord() {
    }

    /**
     * Returns 0 when neither setId nor the full constructor has given the record an id.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Accepts any int without checking it; the value is a real row id only if it came from the
     * table.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPartName() {
        return this.partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartDesc() {
        return this.partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public String getCarId() {
        return this.carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPartSupplier() {
        return this.partSupplier;
    }

    public void setPartSupplier(String partSupplier) {
        this.partSupplier = partSupplier;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartPrice() {
        return this.partPrice;
    }

    public void setPartPrice(String partPrice) {
        this.partPrice = partPrice;
    }

    public String getPartStatus() {
        return this.partStatus;
    }

    public void setPartStatus(String partStatus) {
        this.partStatus = partStatus;
    }

    public String getPartGasket() {
        return this.partGasket;
    }

    public void setPartGasket(String partGasket) {
        this.partGasket = partGasket;
    }

    public String getPartBolt() {
        return this.partBolt;
    }

    public void setPartBolt(String partBolt) {
        this.partBolt = partBolt;
    }

    public String getPartMaterial() {
        return this.partMaterial;
    }

    public void setPartMaterial(String partMaterial) {
        this.partMaterial = partMaterial;
    }

    /**
     * Returns null for a record built with the empty constructor until setTimeAdded runs.
     */
    public String getTimeAdded() {
        return this.timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    /**
     * Returns the stored text unchanged, case included, so "Upper" and "upper" differ under an
     * equals check.
     */
    public String getIntakeUpperLower() {
        return this.intakeUpperLower;
    }

    public void setIntakeUpperLower(String intakeUpperLower) {
        this.intakeUpperLower = intakeUpperLower;
    }

    public String getPeakRpm() {
        return this.peakRpm;
    }

    public void setPeakRpm(String peakRpm) {
        this.peakRpm = peakRpm;
    }

    public String getRunnerLength() {
        return this.runnerLength;
    }

    public void setRunnerLength(String runnerLength) {
        this.runnerLength = runnerLength;
    }

    public String getIntakeHeight() {
        return this.intakeHeight;
    }

    public void setIntakeHeight(String intakeHeight) {
        this.intakeHeight = intakeHeight;
    }
}
