/*
 * Holds the values of one cylinder head card as text, set once through the package-private
 * constructor; it has no accessors, so only code in net.fennovio.cylheads reads the fields.
 */
package net.fennovio.cylheads;

/**
 * One card of the cylinder head list, its values as text. noteId is the row id.
 */
public class CylinderHeadItem {

    String noteId;
    String partName;
    String partDesc;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partStatus;
    String intakeValve;
    String intakePortVol;
    /**
     * Only the port dimension is held here; the port widths that BackHeadMap reads from
     * CylinderHead have no field on this card.
     */
    String intakePortDimension;
    String intakePortLocation;
    String exhaustValve;
    String exhaustPortVol;
    String exhaustPortDimension;
    String exhaustPortLocation;
    String headGasketCylinderBore;
    String headGasketThickness;
    String deckHeight;
    /**
     * Values are stored as given, with no unit handling or number parsing, so the card shows
     * exactly the text passed in.
     */
    String headCC;

    CylinderHeadItem(String noteId, String partName, String partDesc, String partSupplier, String partNumber,
                     String partPrice, String partStatus, String intakeValve, String intakePortVol,
                     String intakePortDimension, String intakePortLocation, String exhaustValve,
                     String exhaustPortVol, String exhaustPortDimension, String exhaustPortLocation,
                     String headGasketCylinderBore, String headGasketThickness, String deckHeight, String headCC) {
        // All nineteen parameters are String, so swapped arguments compile silently; their order
        // follows the field declarations, from noteId through headCC.
        this.noteId = noteId;
        this.partName = partName;
        this.partDesc = partDesc;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.intakeValve = intakeValve;
        this.intakePortVol = intakePortVol;
        this.intakePortDimension = intakePortDimension;
        this.intakePortLocation = intakePortLocation;
        this.exhaustValve = exhaustValve;
        this.exhaustPortVol = exhaustPortVol;
        this.exhaustPortDimension = exhaustPortDimension;
        this.exhaustPortLocation = exhaustPortLocation;
        this.headGasketCylinderBore = headGasketCylinderBore;
        this.headGasketThickness = headGasketThickness;
        this.deckHeight = deckHeight;
        this.headCC = headCC;
    }
}
