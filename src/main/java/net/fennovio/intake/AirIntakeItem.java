/*
 * Holds one air intake part's values as ready-made strings for display on a list card. The class
 * only stores what its constructor receives, and its fields are package-private with no accessors,
 * so code in net.fennovio.intake reads them directly.
 */
package net.fennovio.intake;

/**
 * One air intake part as text for an AirIntakeAdapter card. noteId is the airintakeinfo row id as a
 * decimal string.
 */
public class AirIntakeItem {

    String noteId;
    String partName;
    String partDesc;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partStatus;
    String partGasket;
    String partBolt;
    String partMaterial;
    String mafTb;
    String airflowSize;
    String runnerLength;
    String intakeHeight;

    /**
     * There is no carId or timeAdded here, and runnerLength takes the place that injectorSize has
     * in AirIntakeRecord.
     */
    public AirIntakeItem(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String mafTb, String airflowSize, String runnerLength, String intakeHeight) {
        this.noteId = noteId;
        this.partName = partName;
        this.partDesc = partDesc;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.partGasket = partGasket;
        this.partBolt = partBolt;
        this.partMaterial = partMaterial;
        this.mafTb = mafTb;
        this.airflowSize = airflowSize;
        this.runnerLength = runnerLength;
        this.intakeHeight = intakeHeight;
    }
}
