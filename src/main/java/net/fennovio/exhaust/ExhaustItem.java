/*
 * Holds one exhaust part's display values as fourteen Strings, set once by the constructor and
 * read as package-private fields.
 */
package net.fennovio.exhaust;

/**
 * One exhaust part as text for a PartAdapter card. id is the headerinfo row id as a decimal string.
 */
public class ExhaustItem {

    String id;
    String partName;
    String partDesc;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partGasket;
    String partBolt;
    String partMaterial;
    String primarySize;
    String collectorSize;
    String partStatus;
    String headerStyle;
    String exhaustPart;

    /**
     * Every parameter is a positional String, so swapping two, such as primarySize and
     * collectorSize, compiles and silently exchanges them on the card; null is stored as given.
     */
    public ExhaustItem(String id, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partGasket, String partBolt, String partMaterial, String primarySize, String collectorSize, String partStatus, String headerStyle, String exhaustPart) {
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partGasket = partGasket;
        this.partBolt = partBolt;
        this.partMaterial = partMaterial;
        this.primarySize = primarySize;
        this.collectorSize = collectorSize;
        this.partStatus = partStatus;
        this.headerStyle = headerStyle;
        this.exhaustPart = exhaustPart;
    }
}
