/*
 * Holds the availability requirements of an Nfr: a nullable high-availability flag, which provider
 * backs the relational database, and an integer availability figure. The kind is pinned to
 * "availability": getKind returns that constant, and setKind rejects any other value before
 * passing it to the parent.
 */
package eu.BriveZa.appManager.models.nfrs;

import eu.BriveZa.appManager.models.Nfr;

public class Availability extends Nfr {

    /**
     * Boxed Boolean, so null means the flag was never set.
     */
    private Boolean highAvailability;
    private DB relationalDB;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int quantitativeAvailability;

    public enum DB {
        CSP,
        OWN,

    }
    @Override
    public String getKind() {
        // Returns the constant even if the parent holds a different value.
        return "availability";
    }
    @Override
    public void setKind(String kind) {
        // A null kind throws NullPointerException here, and any other string throws
        // IllegalArgumentException.
        if (!kind.equals("availability"))
            throw new IllegalArgumentException();
        super.setKind(kind);
    }


    public Boolean getHighAvailability() {
        return highAvailability;
    }

    public void setHighAvailability(Boolean highAvailability) {
        this.highAvailability = highAvailability;
    }

    public DB getRelationalDB() {
        return relationalDB;
    }

    public void setRelationalDB(DB relationalDB) {
        this.relationalDB = relationalDB;
    }

    public int getQuantitativeAvailability() {
        return quantitativeAvailability;
    }

    public void setQuantitativeAvailability(int quantitativeAvailability) {
        this.quantitativeAvailability = quantitativeAvailability;
    }

}
