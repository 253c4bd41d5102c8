/*
 * Carries fourteen strings that PistonListActivity's loader builds from each PistonRecord: noteId
 * from the int id via Integer.toString, pistonVolume from getHeadVolume, and the others from the
 * getters of corresponding names. The record's carId, timeAdded, compressionDist, pistonStyle and
 * metricSae are not carried.
 */
package net.fennovio.rotating;

/**
 * One card of the piston list, its values as text. noteId is the row id.
 */
public class PistonItem {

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
    String pistonBore;
    String pistonVolume;
    String pistonPinStyle;
    String pistonPinDiam;

    /**
     * Parameter order is the order the loader passes values in, so reordering here means
     * reordering that call.
     */
    PistonItem(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String pistonBore, String pistonVolume, String pistonPinStyle, String pistonPinDiam) {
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
        this.pistonBore = pistonBore;
        this.pistonVolume = pistonVolume;
        this.pistonPinStyle = pistonPinStyle;
        this.pistonPinDiam = pistonPinDiam;
    }
}
