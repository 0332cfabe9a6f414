/*
 * Holds the data for one scanned check in a mutable bean. It stores an id, a hold flag, MICR data,
 * the front and back images, an overall Accepted or Rejected outcome, and a growing list of
 * per-step scan results. Getters and setters store and return references without copying or
 * checking them.
 */
package com.fenterio.commerce.datatype.checkreader;

import java.util.ArrayList;
import java.util.List;

public class ECLCheckData {
    private String id;
    private boolean approved;
    private boolean holdingForDecision;
    private ECLMicrData micrData;
    private ECLCheckImage imageFront;
    private ECLCheckImage imageBack;
    private CompleteScanResult completeScanResult;

    /**
     * Created with the instance and final, so getResults never returns null. getResults returns
     * this live list itself, so a caller's changes to it show up here.
     */
    private final List<ECLCheckScanResult> results = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public boolean isHoldingForDecision() {
        return holdingForDecision;
    }

    public void setHoldingForDecision(boolean holdingForDecision) {
        this.holdingForDecision = holdingForDecision;
    }

    public ECLMicrData getMicrData() {
        return micrData;
    }

    public void setMicrData(ECLMicrData micrData) {
        this.micrData = micrData;
    }

    public ECLCheckImage getImageFront() {
        return imageFront;
    }

    public void setImageFront(ECLCheckImage imageFront) {
        this.imageFront = imageFront;
    }

    public ECLCheckImage getImageBack() {
        return imageBack;
    }

    public void setImageBack(ECLCheckImage imageBack) {
        this.imageBack = imageBack;
    }

    public CompleteScanResult getCompleteScanResult() {
        return completeScanResult;
    }

    public void setCompleteScanResult(CompleteScanResult completeScanResult) {
        this.completeScanResult = completeScanResult;
    }

    /**
     * Appends in call order with no null or duplicate check, so the list keeps every result added,
     * oldest first.
     */
    public void addResult(ECLCheckScanResult r) {
        this.results.add(r);
    }

    public List<ECLCheckScanResult> getResults() {
        return this.results;
    }

    /**
     * Overall outcome of the whole scan, kept apart from the individual entries in results.
     */
    public enum CompleteScanResult {
        Accepted,
        Rejected
    }
}
