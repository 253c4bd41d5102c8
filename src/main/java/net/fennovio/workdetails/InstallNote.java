/*
 * Holds one install note: the car and part it belongs to, the note text, a part type, and photo
 * and video URI strings. Every field except the integer id is a plain string. InstallNoteDatabase
 * fills these objects from cursor columns and reads them back to build insert and update values.
 */
package net.fennovio.workdetails;

public class InstallNote {
    /**
     * Row key in the database. It stays 0 when the note is built by the no-argument or
     * six-argument constructor. insertNote does not write it, so SQLite assigns the stored id.
     */
    int id;
    String carId;
    String partId;
    String noteInstall;
    String partType;
    String photoUri;
    String videoUri;

    /**
     * Used by the list queries, which then fill each field through the setters.
     */
    public InstallNote() {
    }

    public InstallNote(int id, String carId, String partId, String noteInstall, String partType, String photoUri, String videoUri) {
        this.id = id;
        this.carId = carId;
        this.partId = partId;
        this.noteInstall = noteInstall;
        this.partType = partType;
        this.photoUri = photoUri;
        this.videoUri = videoUri;
    }

    /**
     * Used for a note not yet stored. The id is left at 0, which does not matter because
     * insertNote only writes the six text columns.
     */
    public InstallNote( String carId, String partId, String noteInstall, String partType, String photoUri, String videoUri) {
        this.carId = carId;
        this.partId = partId;
        this.noteInstall = noteInstall;
        this.partType = partType;
        this.photoUri = photoUri;
        this.videoUri = videoUri;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return this.carId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartId() {
        return this.partId;
    }

    public void setNoteInstall(String noteInstall) {
        this.noteInstall = noteInstall;
    }

    public String getNoteInstall() {
        return this.noteInstall;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return this.photoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoUri() {
        return this.videoUri;
    }
}
