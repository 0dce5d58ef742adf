/*
 * Mutable JSON bean linking a cloud service ID to an index and a list of microservice names, with
 * plain getters and setters.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Unknown JSON fields are ignored when reading; null or empty values, such as an empty list or
 * blank csId, are omitted when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SchemaElement {
    private List<String> microservices;

    /**
     * @return ID of the cloud service
     */
    public String getCsId() {
        return csId;
    }

    /**
     * @param csId to set for the cloud service
     */
    public void setCsId(String csId) {
        this.csId = csId;
    }

    private String csId;
    private Integer index;

    public List<String> getMicroservices() {
        return microservices;
    }

    public void setMicroservices(List<String> microservices) {
        // The caller's list is stored by reference, so later changes to it show through.
        this.microservices = microservices;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
