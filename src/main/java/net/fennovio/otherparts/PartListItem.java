/*
 * Holds one general part's values as display strings. The fields are package-private with no
 * accessors, so code in net.fennovio.otherparts reads them directly.
 */
package net.fennovio.otherparts;

/**
 * One card of the parts list, its values as text. noteId is the row id.
 */
public class PartListItem {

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

    /**
     * Package-private, so only code in net.fennovio.otherparts can build one. There is no carId or
     * timeAdded.
     */
    PartListItem(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial) {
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
    }
}
