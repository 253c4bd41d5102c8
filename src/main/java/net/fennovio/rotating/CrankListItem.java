/*
 * Carries twelve strings for display, set once by a package-private constructor and read straight
 * from its fields. It has no carId or timeAdded, and has unit where CrankEntry has metricSae.
 */
package net.fennovio.rotating;

/**
 * One card of the crank list, its values as text. noteId is the row id.
 */
public class CrankListItem {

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
    String crankStroke;
    String unit;

    /**
     * All parameters are Strings in field order, so a swapped pair compiles unnoticed.
     */
    CrankListItem(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String crankStroke, String unit) {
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
        this.crankStroke = crankStroke;
        this.unit = unit;
    }
}
