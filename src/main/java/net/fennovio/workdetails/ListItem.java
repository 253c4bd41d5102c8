package net.fennovio.workdetails;

/**
 * One work record as text for a WorkAdapter card. noteId is the workinfo row id as a decimal
 * string; year holds the work name and make the work description.
 */
public class ListItem {

    String noteId;
    String year;
    String make;

    public ListItem(String noteId, String year, String make) {
        this.noteId = noteId;
        this.year = year;
        this.make = make;
    }
}
