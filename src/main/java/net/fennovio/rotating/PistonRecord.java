/*
 * Holds one piston part as nineteen plain fields with a getter and setter for each, none of which
 * checks or converts its value. Besides an empty constructor there is a full one that takes the id
 * and one that takes everything except the id. PistonListActivity reads the id, the part fields,
 * bore, head volume and pin values to build a PistonItem; carId, timeAdded, compressionDist,
 * pistonStyle and metricSae are not copied into that item.
 */
package net.fennovio.rotating;

/**
 * One row of the "pistoninfo" table. Every field except id is stored as TEXT; pistonStyle holds
 * "dished", "flat" or "domed" and metricSae "metric" or "sae".
 */
public class PistonRecord {

    /**
     * The only non-text field; it stays 0 until the full constructor or setId supplies it.
     */
    private int id;
    private String partName;
    private String partDesc;
    private String carId;
    private String partSupplier;
    private String partNumber;
    private String partPrice;
    private String partStatus;
    private String partGasket;
    private String partBolt;
    private String partMaterial;
    private String timeAdded;
    private String pistonBore;
    /**
     * Stored as text like the other measurements; the piston list card does not show it.
     */
    private String compressionDist;
    /**
     * Shown on the list card under PistonItem's pistonVolume field.
     */
    private String headVolume;
    private String pinStyle;
    private String pinDiam;
    /**
     * Nothing in the setter or constructors limits it to the three documented values.
     */
    private String pistonStyle;
    private String metricSae;

    /**
     * Leaves id 0 and every string null until the setters fill them.
     */
    public PistonRecord() {
    }

    /**
     * Arguments fill fields in declaration order, id first; the eighteen after it are all Strings,
     * so two swapped arguments still compile.
     */
    public PistonRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String pistonBore, String compressionDist, String headVolume, String pinStyle, String pinDiam, String pistonStyle, String metricSae) {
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
        this.pistonBore = pistonBore;
        this.compressionDist = compressionDist;
        this.headVolume = headVolume;
        this.pinStyle = pinStyle;
        this.pinDiam = pinDiam;
        this.pistonStyle = pistonStyle;
        this.metricSae = metricSae;
    }

    /**
     * The full constructor without id, which stays 0; setId can attach one later.
     */
    public PistonRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String pistonBore, String compressionDist, String headVolume, String pinStyle, String pinDiam, String pistonStyle, String metricSae) {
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
        this.pistonBore = pistonBore;
        this.compressionDist = compressionDist;
        this.headVolume = headVolume;
        this.pinStyle = pinStyle;
        this.pinDiam = pinDiam;
        this.pistonStyle = pistonStyle;
        this.metricSae = metricSae;
    }

    /**
     * PistonListActivity turns this into the card's noteId text, so id 12 becomes "12".
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    /**
     * Not read by PistonListActivity's loader; the card carries no car id.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPartSupplier() {
        return partSupplier;
    }

    public void setPartSupplier(String partSupplier) {
        this.partSupplier = partSupplier;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartPrice() {
        return partPrice;
    }

    public void setPartPrice(String partPrice) {
        this.partPrice = partPrice;
    }

    public String getPartStatus() {
        return partStatus;
    }

    public void setPartStatus(String partStatus) {
        this.partStatus = partStatus;
    }

    public String getPartGasket() {
        return partGasket;
    }

    public void setPartGasket(String partGasket) {
        this.partGasket = partGasket;
    }

    public String getPartBolt() {
        return partBolt;
    }

    public void setPartBolt(String partBolt) {
        this.partBolt = partBolt;
    }

    public String getPartMaterial() {
        return partMaterial;
    }

    public void setPartMaterial(String partMaterial) {
        this.partMaterial = partMaterial;
    }

    public String getTimeAdded() {
        return timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    public String getPistonBore() {
        return pistonBore;
    }

    public void setPistonBore(String pistonBore) {
        this.pistonBore = pistonBore;
    }

    public String getCompressionDist() {
        return compressionDist;
    }

    public void setCompressionDist(String compressionDist) {
        this.compressionDist = compressionDist;
    }

    public String getHeadVolume() {
        return headVolume;
    }

    public void setHeadVolume(String headVolume) {
        this.headVolume = headVolume;
    }

    /**
     * pinStyle and pinDiam feed the card's pistonPinStyle and pistonPinDiam.
     */
    public String getPinStyle() {
        return pinStyle;
    }

    public void setPinStyle(String pinStyle) {
        this.pinStyle = pinStyle;
    }

    public String getPinDiam() {
        return pinDiam;
    }

    public void setPinDiam(String pinDiam) {
        this.pinDiam = pinDiam;
    }

    public String getPistonStyle() {
        return pistonStyle;
    }

    public void setPistonStyle(String pistonStyle) {
        this.pistonStyle = pistonStyle;
    }

    public String getMetricSae() {
        return metricSae;
    }

    /**
     * Stores any string given; the two values named above are not enforced here.
     */
    public void setMetricSae(String metricSae) {
        this.metricSae = metricSae;
    }
}
