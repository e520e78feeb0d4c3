package org.almefen.online.model;

/**
 * The hub's "hasDisabled" notice: isDisable 0 lifts a mute, any other value mutes userId.
 */
public class DisabledModel {
    /**
     * Zero lifts the mute; any other value, negative ones included, mutes userId.
     */
    private int isDisable;
    private String userId;

    public int getIsDisable() {
        return isDisable;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "DisabledModel{isDisable=" + isDisable + ", userId='" + userId + "'}";
    }
}
