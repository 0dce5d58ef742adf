/*
 * Holds the scalability requirements of an Nfr: MIPS per process, a nullable scalable flag and a
 * free-form scaleBy string. The kind is fixed to "scalability": setKind accepts only that value
 * before storing it in the parent.
 */
package eu.BriveZa.appManager.models.nfrs;

import eu.BriveZa.appManager.models.Nfr;

public class Scalability extends Nfr {

    /**
     * Primitive float, so it reads 0.0 until set, while the Boolean flag stays null.
     */
    private float mipsPerProcess;
    private Boolean scalable;
    private String scaleBy;

    @Override
    public String getKind() {
        return "scalability";
    }
    @Override
    public void setKind(String kind) {
        // A null kind fails with NullPointerException, and any other string with
        // IllegalArgumentException.
        if (!kind.equals("scalability"))
            throw new IllegalArgumentException();
        super.setKind(kind);
    }

    public float getMipsPerProcess() {
        return mipsPerProcess;
    }

    public void setMipsPerProcess(float mipsPerProcess) {
        this.mipsPerProcess = mipsPerProcess;
    }

    public Boolean getScalable() {
        return scalable;
    }

    public void setScalable(Boolean scalable) {
        this.scalable = scalable;
    }

    public String getScaleBy() {
        return scaleBy;
    }

    public void setScaleBy(String scaleBy) {
        this.scaleBy = scaleBy;
    }

}
