/*
 * Holds one manifold part's values as strings ready for display. They are copied in through the
 * constructor, and same-package code reads them directly because the fields are package-private
 * and have no accessors.
 */
package net.fennovio.intake;

/**
 * One intake manifold part as text for a ManifoldAdapter card. noteId is the manifoldinfo row id as
 * a decimal string.
 */
public class IntakeRow {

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
    String intakeUpperLower;
    String peakRpm;
    String runnerLength;
    String intakeHeight;
    String timeAdded;

    /**
     * Unlike IntakeRecord, this constructor has no carId, and timeAdded comes last instead of
     * after the material. The row id arrives already converted to text.
     */
    public IntakeRow(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight, String timeAdded) {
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
        this.intakeUpperLower = intakeUpperLower;
        this.peakRpm = peakRpm;
        this.runnerLength = runnerLength;
        this.intakeHeight = intakeHeight;
        this.timeAdded = timeAdded;
    }
}
