package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON properties are ignored when reading, and null fields are left out when writing, so
 * a rule missing either value round-trips without it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ViolationTriggerRule {
    /**
     * @return The predefined number of breaches that should be reported in order to trigger the rule.
     */
    public Integer getBreachesCount() {
        return breachesCount;
    }

    /**
     * @param breachesCount The predefined number of breaches that should be reported in order to trigger the rule.
     */
    public void setBreachesCount(Integer breachesCount) {
        this.breachesCount = breachesCount;
    }

    /**
     * @return THe predefined time interval within which the above number of breaches may have been reported, in order to trigger the rule.
     */
    public Integer getViolationInterval() {
        return violationInterval;
    }

    /**
     * @param violationInterval THe predefined time interval within which the above number of breaches may have been reported, in order to trigger the rule.
     */
    public void setViolationInterval(Integer violationInterval) {
        this.violationInterval = violationInterval;
    }

    /**
     * The setters do no range check, so null, zero or negative counts and intervals are stored
     * unchanged.
     */
    private Integer breachesCount;

    private Integer violationInterval;
}
