/*
 * Carries one air intake part between the database code and the screens. The full constructor
 * mirrors a row as it is read back, the id-less one builds a part for insertion, and the empty one
 * lets a caller fill the part step by step through the setters. No method checks or converts a
 * value, so each getter returns exactly what was last stored, including null for a field that was
 * never set.
 */
package net.fennovio.intake;

/**
 * One air intake part, matching one row of the airintakeinfo table. mafTb is "maf" or "tb".
 * AirIntakeAddedActivity stores the runner length in injectorSize. Every value except id is kept
 * as a String.
 */
public class AirIntakeRecord {

    // The numbers are the column positions AirIntakeDatabase reads into each field.
    int id;                         //0
    String partName;                //1
    String partDesc;                //2
    String carId;                   //3
    String partSupplier;            //4
    String partNumber;              //5
    String partPrice;               //6
    /**
     * The price stays a String exactly as given, so a value such as "12.50" must be parsed before
     * any arithmetic.
     */
    String partStatus;              //7
    String partGasket;              //8
    String partBolt;                //9
    String partMaterial;            //10
    /**
     * This class enforces no date format; the field holds whatever string the caller supplied.
     */
    String timeAdded;               //11
    String mafTb;                   //12
    String airflowSize;             //13
    String injectorSize;            //14
    String intakeHeight;            //15

    /**
     * Used by AirIntakeDatabase when it reads one row back, with the columns in table order.
     */
    public AirIntakeRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String mafTb, String airflowSize, String injectorSize, String intakeHeight) {
        // Copies every value unchanged. The parameters follow the column order shown in the field
        // comments, and because all but id are Strings, swapping two of them still compiles but
        // stores each value under the wrong field.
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
        this.mafTb = mafTb;
        this.airflowSize = airflowSize;
        this.injectorSize = injectorSize;
        this.intakeHeight = intakeHeight;
    }

    /**
     * For a part not yet saved; id stays 0 and the insert lets SQLite assign it.
     */
    public AirIntakeRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String mafTb, String airflowSize, String injectorSize, String intakeHeight) {
        // Takes the same arguments in the same order as the full constructor, minus the leading
        // id.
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
        this.mafTb = mafTb;
        this.airflowSize = airflowSize;
        this.injectorSize = injectorSize;
        this.intakeHeight = intakeHeight;
    }

    /**
     * Filled field by field through the setters.
     */
    public AirIntakeRecord() {
    }

    /**
     * Returns 0 for a record built without an id until setId is called.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Nothing checks the value, so any int is accepted, including 0 or a negative number.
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
     * Returns null on a record built with the empty constructor until setTimeAdded runs.
     */
    public String getTimeAdded() {
        return this.timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    /**
     * Returns the text as stored; nothing here limits it to the two expected values.
     */
    public String getMafTb() {
        return this.mafTb;
    }

    public void setMafTb(String mafTb) {
        this.mafTb = mafTb;
    }

    public String getAirflowSize() {
        return this.airflowSize;
    }

    public void setAirflowSize(String airflowSize) {
        this.airflowSize = airflowSize;
    }

    public String getInjectorSize() {
        return this.injectorSize;
    }

    public void setInjectorSize(String injectorSize) {
        this.injectorSize = injectorSize;
    }

    public String getIntakeHeight() {
        return this.intakeHeight;
    }

    public void setIntakeHeight(String intakeHeight) {
        this.intakeHeight = intakeHeight;
    }
}
