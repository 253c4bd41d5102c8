/*
 * Carries one flow bench record for a cylinder head as plain values: callers build it with one of
 * two full constructors, or the empty one plus setters, and read it through getters, with nothing
 * checked or converted. BackHeadMap pairs each record with a head by comparing getHeadId to the
 * head's id as decimal text. It puts the record on the intake or exhaust side by getExhaustIntake
 * and copies the seven cfm values into its reading lists in lift order. The fields are
 * package-private, so net.fennovio.cylheads code can also use them directly.
 */
package net.fennovio.cylheads;

/**
 * One head flow record, matching one row of the headflowinfo table. Every value except id is
 * kept as a String and stored as TEXT. exhaustIntake holds "intake" or "exhaust", and headId the
 * id of the cylinder head the flow belongs to.
 */
public class CylinderHeadFlowRecord {

    /**
     * id is the only int field and stays 0 when a constructor without an id is used.
     */
    int id;
    String partName;
    String partDesc;
    String carId;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partStatus;
    String partGasket;
    String partBolt;
    String partMaterial;
    String timeAdded;
    /**
     * cfm100 through cfm700 are the readings at .100 to .700 lift that BackHeadMap.addReadings
     * puts in lists 0 to 6. They are copied as text, so a null value here lands in those lists as
     * null, unlike a missing record, which gives empty strings.
     */
    String cfm100;
    String cfm200;
    String cfm300;
    String cfm400;
    String cfm500;
    String cfm600;
    String cfm700;
    /**
     * headId must equal the head's id as written by Integer.toString, for example "12"; text such
     * as " 12" or "012" matches no head in BackHeadMap.
     */
    String headId;
    /**
     * exhaustIntake is compared with String.equals against "intake" and "exhaust" exactly, so
     * "Intake" or any other value puts the record on neither side.
     */
    String exhaustIntake;
    String boreSize;

    /**
     * Leaves every String null and id 0; such a record has a null headId and is matched to no head
     * until setHeadId is called.
     */
    public CylinderHeadFlowRecord() {
    }

    public CylinderHeadFlowRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber,
                                  String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded,
                                  String cfm100, String cfm200, String cfm300, String cfm400, String cfm500, String cfm600,
                                  String cfm700, String headId, String exhaustIntake, String boreSize) {
        // All twenty-one parameters after id are String, so swapped arguments still compile; their
        // order follows the field declarations, with headId, exhaustIntake and boreSize last.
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
        this.cfm100 = cfm100;
        this.cfm200 = cfm200;
        this.cfm300 = cfm300;
        this.cfm400 = cfm400;
        this.cfm500 = cfm500;
        this.cfm600 = cfm600;
        this.cfm700 = cfm700;
        this.headId = headId;
        this.exhaustIntake = exhaustIntake;
        this.boreSize = boreSize;
    }

    public CylinderHeadFlowRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                                  String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String cfm100,
                                  String cfm200, String cfm300, String cfm400, String cfm500, String cfm600, String cfm700,
                                  String headId, String exhaustIntake, String boreSize) {
        // Same as the constructor above, but without id, which stays 0 until setId is called.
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
        this.cfm100 = cfm100;
        this.cfm200 = cfm200;
        this.cfm300 = cfm300;
        this.cfm400 = cfm400;
        this.cfm500 = cfm500;
        this.cfm600 = cfm600;
        this.cfm700 = cfm700;
        this.headId = headId;
        this.exhaustIntake = exhaustIntake;
        this.boreSize = boreSize;
    }

    public int getId() {
        return this.id;
    }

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

    public String getTimeAdded() {
        return this.timeAdded;
    }

    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    public String getCfm100() {
        return this.cfm100;
    }

    public void setCfm100(String cfm100) {
        this.cfm100 = cfm100;
    }

    public String getCfm200() {
        return this.cfm200;
    }

    public void setCfm200(String cfm200) {
        this.cfm200 = cfm200;
    }

    public String getCfm300() {
        return this.cfm300;
    }

    public void setCfm300(String cfm300) {
        this.cfm300 = cfm300;
    }

    public String getCfm400() {
        return this.cfm400;
    }

    public void setCfm400(String cfm400) {
        this.cfm400 = cfm400;
    }

    public String getCfm500() {
        return this.cfm500;
    }

    public void setCfm500(String cfm500) {
        this.cfm500 = cfm500;
    }

    public String getCfm600() {
        return this.cfm600;
    }

    public void setCfm600(String cfm600) {
        this.cfm600 = cfm600;
    }

    public String getCfm700() {
        return this.cfm700;
    }

    public void setCfm700(String cfm700) {
        this.cfm700 = cfm700;
    }

    public String getHeadId() {
        return this.headId;
    }

    public void setHeadId(String headId) {
        // Nothing is checked here, so the value must already be in the plain decimal form that
        // BackHeadMap compares against.
        this.headId = headId;
    }

    public String getExhaustIntake() {
        return this.exhaustIntake;
    }

    public void setExhaustIntake(String exhaustIntake) {
        // Any string is accepted, including null, which BackHeadMap treats as neither intake nor
        // exhaust.
        this.exhaustIntake = exhaustIntake;
    }

    public String getBoreSize() {
        return this.boreSize;
    }

    public void setBoreSize(String boreSize) {
        // boreSize is stored and returned as given; BackHeadMap does not read it.
        this.boreSize = boreSize;
    }
}
