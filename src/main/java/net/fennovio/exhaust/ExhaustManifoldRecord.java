/*
 * Models one saved exhaust part as plain fields, with a getter and a setter for each. Three
 * constructors cover the ways a record is made: with an id from a stored row, without an id for a
 * part about to be inserted, and empty for filling through the setters. No method checks or
 * converts a value, so a null or blank String passes unchanged to whatever reads it.
 */
package net.fennovio.exhaust;

/**
 * One exhaust part, matching one row of the headerinfo table. Headers, mid pipes and axle-backs
 * share the table; exhaustPart tells them apart ("header", "midpipe" or "axleback") and
 * headerStyle holds the type picked on the form. Every value except id is kept as a String.
 */
public class ExhaustManifoldRecord {

    // The numbers are the column positions HeaderDatabase reads into each field.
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
    String primarySize;             //12
    String collectorSize;           //13
    String headerStyle;             //14
    /**
     * No check here limits it to the three kinds; any other String is stored as given.
     */
    String exhaustPart;             //15

    /**
     * Used by HeaderDatabase when it reads one row back, with the columns in table order.
     */
    public ExhaustManifoldRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String primarySize, String collectorSize, String headerStyle, String exhaustPart) {
        // Fifteen String parameters follow id, so swapping two, such as partGasket and partBolt,
        // compiles and stores each in the other's field.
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
        this.primarySize = primarySize;
        this.collectorSize = collectorSize;
        this.headerStyle = headerStyle;
        this.exhaustPart = exhaustPart;
    }

    /**
     * For a part not yet saved; id stays 0 and the insert lets SQLite assign it.
     */
    public ExhaustManifoldRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String primarySize, String collectorSize, String headerStyle, String exhaustPart) {
        // Takes the same fifteen Strings in the same order as the full constructor, minus the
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
        this.primarySize = primarySize;
        this.collectorSize = collectorSize;
        this.headerStyle = headerStyle;
        this.exhaustPart = exhaustPart;
    }

    /**
     * Filled field by field through the setters.
     */
    public ExhaustManifoldRecord() {
    }

    /**
     * Returns 0 for a record built by the no-id or empty constructor until setId runs.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Accepts any int; nothing here checks that it is positive or matches a stored row.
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

    /**
     * Returns the text exactly as stored; it is not parsed into a date here.
     */
    public String getTimeAdded() {
        return this.timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    public String getPrimarySize() {
        return this.primarySize;
    }

    public void setPrimarySize(String primarySize) {
        this.primarySize = primarySize;
    }

    public String getCollectorSize() {
        return this.collectorSize;
    }

    public void setCollectorSize(String collectorSize) {
        this.collectorSize = collectorSize;
    }

    public String getHeaderStyle() {
        return this.headerStyle;
    }

    public void setHeaderStyle(String headerStyle) {
        this.headerStyle = headerStyle;
    }

    /**
     * Returns null for a record from the empty constructor until setExhaustPart runs, and null
     * matches none of the three kinds.
     */
    public String getExhaustPart() {
        return this.exhaustPart;
    }

    public void setExhaustPart(String exhaustPart) {
        this.exhaustPart = exhaustPart;
    }
}
