package com.bytedance.ttgame.framework.gbridge.model;

/**
 * One parameter of a bridge method: its message name and Java type.
 */
public class ParamInfo {
    private String name;
    private boolean optional;
    private String type;
    private String simpleType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSimpleType() {
        return simpleType;
    }

    public void setSimpleType(String simpleType) {
        this.simpleType = simpleType;
    }
}
