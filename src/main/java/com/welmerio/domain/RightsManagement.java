/*
 * Represents one permission entry as a serializable value, linking a uid to a resource id, an
 * operation id and a description. It can be created empty, with all four values, or through the
 * nested Builder, whose build() passes itself to the Builder-taking constructor.
 */
package com.welmerio.domain;

import java.io.Serializable;

public class RightsManagement implements Serializable {
    private static final long serialVersionUID = -2796075028859680541L;

    private Integer uid;
    private Integer resourceId;
    private Integer operationId;
    private String description;

    /**
     * uid stays null while resourceId and operationId start at 0 and description starts empty, so
     * a default entry has no owner until setUid is called.
     */
    public RightsManagement() {
        this.resourceId = 0;
        this.operationId = 0;
        this.description = "";
    }

    public RightsManagement(Integer uid, Integer resourceId, Integer operationId,
                            String description) {
        this.uid = uid;
        this.resourceId = resourceId;
        this.operationId = operationId;
        this.description = description;
    }

    /**
     * Copies the Builder's fields as they stand; any never set stay null here rather than taking
     * the 0 and empty defaults above.
     */
    public RightsManagement(Builder builder) {
        this.uid = builder.uid;
        this.resourceId = builder.resourceId;
        this.operationId = builder.operationId;
        this.description = builder.description;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getOperationId() {
        return operationId;
    }

    public void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Setters return this, so an entry can be made in one expression such as new
     * Builder().setUid(1).setResourceId(2).build().
     */
    public static class Builder {
        private Integer uid;
        private Integer resourceId;
        private Integer operationId;
        private String description;

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setOperationId(Integer operationId) {
            this.operationId = operationId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public RightsManagement build() {
            return new RightsManagement(this);
        }
    }
}
