/*
 * Models one saved fuel injector part as plain fields, with a getter and a setter for each. Three
 * constructors cover a row read back with its id, a new part whose id is assigned on insert, and
 * an empty record filled through the setters. Nothing here parses or checks a value, so numbers
 * such as the sizes, the duty cycle and the count stay as the text the caller gave, and null
 * passes through unchanged.
 */
package net.fennovio.fuel;

/**
 * One fuel injector part, matching one row of the fuelinfo table. Every value except id is kept
 * as a String and stored as TEXT.
 */
public class FuelInjectorRecord {

    // The numbers are the column positions FuelDatabase reads into each field.
    int id;                         //0
    String partName;                //1
    String partDesc;                //2
    /**
     * Held as a String even though id is an int, so a caller with a numeric car id must turn it
     * into text first.
     */
    String carId;                   //3
    String partSupplier;            //4
    String partNumber;              //5
    String partPrice;               //6
    String partStatus;              //7
    String partGasket;              //8
    String partBolt;                //9
    String partMaterial;            //10
    /**
     * Holds whatever text the caller supplies; this class enforces no date or time format.
     */
    String timeAdded;               //11
    String injectorSize;            //12
    /**
     * The cc and psi sizes sit in separate fields, and this class does no conversion between them
     * or from injectorSize, so each must be filled on its own.
     */
    String injectorSizeCc;          //13
    String injectorSizePsi;         //14
    /**
     * Kept as text with no range check, so "85" is stored, and so is a value outside 0 to 100.
     */
    String dutyCycle;               //15
    /**
     * A count kept as text, for example "8"; a caller must parse it before doing any arithmetic.
     */
    String injectorCount;           //16

    /**
     * Used by FuelDatabase when it reads one row back, with the columns in table order.
     */
    public FuelInjectorRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String injectorSize, String injectorSizeCc, String injectorSizePsi, String dutyCycle, String injectorCount) {
        // Sixteen String parameters follow id, so swapping two neighbours, such as injectorSizeCc
        // and injectorSizePsi, compiles and stores each in the other's field.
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
        this.injectorSize = injectorSize;
        this.injectorSizeCc = injectorSizeCc;
        this.injectorSizePsi = injectorSizePsi;
        this.dutyCycle = dutyCycle;
        this.injectorCount = injectorCount;
    }

    /**
     * For a part not yet saved; id stays 0 and the insert lets SQLite assign it.
     */
    public FuelInjectorRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String injectorSize, String injectorSizeCc, String injectorSizePsi, String dutyCycle, String injectorCount) {
        // Takes the same sixteen Strings in the same order as the full constructor, minus the
        // leading id, so a call moves between the two by adding or dropping that first argument.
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
        this.injectorSize = injectorSize;
        this.injectorSizeCc = injectorSizeCc;
        this.injectorSizePsi = injectorSizePsi;
        this.dutyCycle = dutyCycle;
        this.injectorCount = injectorCount;
    }

    /**
     * Filled field by field through the setters.
     */
    public FuelInjectorRecord() {
    }

    /**
     * Returns 0 for a record built without an id until setId runs.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Accepts any int; nothing here checks that it is positive or names a stored row.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each String getter returns null for a record from the empty constructor whose setter has not
     * run.
     */
    public String getPartName() {
        return this.partName;
    }

    /**
     * Each setter overwrites the field with its argument as given, null or blank included, with no
     * check.
     */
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

    public String getTimeAdded() {
        return this.timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    public String getInjectorSize() {
        return this.injectorSize;
    }

    public void setInjectorSize(String injectorSize) {
        this.injectorSize = injectorSize;
    }

    public String getInjectorSizeCc() {
        return this.injectorSizeCc;
    }

    public void setInjectorSizeCc(String injectorSizeCc) {
        this.injectorSizeCc = injectorSizeCc;
    }

    public String getInjectorSizePsi() {
        return this.injectorSizePsi;
    }

    public void setInjectorSizePsi(String injectorSizePsi) {
        this.injectorSizePsi = injectorSizePsi;
    }

    public String getDutyCycle() {
        return this.dutyCycle;
    }

    public void setDutyCycle(String dutyCycle) {
        this.dutyCycle = dutyCycle;
    }

    /**
     * Returns the count as the stored text, not as a number.
     */
    public String getInjectorCount() {
        return this.injectorCount;
    }

    /**
     * Stores any text, so a non-numeric count is kept as it is.
     */
    public void setInjectorCount(String injectorCount) {
        this.injectorCount = injectorCount;
    }
}
