/*
 * Carries one connecting rod as seventeen strings, set once through a package-private constructor
 * and read directly from its package-private fields, since it has no getters. Compared with the
 * connectrodinfo columns it leaves out carid, timeadded and rodflag, so a card built from it
 * cannot show them.
 */
package net.fennovio.rotating;

/**
 * One card of the connecting rod list, its values as text. noteId is the row id.
 */
public class ConnectRodItem {

    String noteId;
    String partName;
    String partDesc;
    String supplier;
    String partNumber;
    String price;
    String gasket;
    String bolt;
    String material;
    String length;
    String style;
    String wristPin;
    String crankEndBore;
    String wristEndBore;
    String crankEndWidth;
    String status;
    String unitSystem;

    /**
     * Every parameter is a String in the same order as the fields, so two swapped arguments still
     * compile and land in the wrong field.
     */
    ConnectRodItem(String noteId, String partName, String partDesc, String supplier, String partNumber, String price, String gasket, String bolt, String material, String length, String style, String wristPin, String crankEndBore, String wristEndBore, String crankEndWidth, String status, String unitSystem) {
        this.noteId = noteId;
        this.partName = partName;
        this.partDesc = partDesc;
        this.supplier = supplier;
        this.partNumber = partNumber;
        this.price = price;
        this.gasket = gasket;
        this.bolt = bolt;
        this.material = material;
        this.length = length;
        this.style = style;
        this.wristPin = wristPin;
        this.crankEndBore = crankEndBore;
        this.wristEndBore = wristEndBore;
        this.crankEndWidth = crankEndWidth;
        this.status = status;
        this.unitSystem = unitSystem;
    }
}
