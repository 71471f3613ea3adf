/*
 * Answers device capability questions by passing a fixed index to the wrapped QvDeviceAbility's
 * getSupportStatus; each method is a one-line lookup with no logic or caching of its own, and
 * Device builds one from its cid and transparentBasedata.
 */
package com.taltalia.ubell.publico.entity;

import com.taltalia.publico.entity.QvDeviceAbility;

public class AbilityChecker {

    /**
     * Set once in the constructor and never checked, so a null ability makes every query throw
     * NullPointerException.
     */
    private QvDeviceAbility ability;

    public AbilityChecker(QvDeviceAbility ability) {
        this.ability = ability;
    }

    public boolean isSupport47() {
        return ability.getSupportStatus(47);
    }

    public boolean isSupport21() {
        return ability.getSupportStatus(21);
    }

    public boolean supportFps() {
        return ability.getSupportStatus(17);
    }

    public boolean isSupport8() {
        return ability.getSupportStatus(8);
    }

    public boolean supportMultiChannel() {
        return ability.getSupportStatus(19);
    }

    public boolean hasUnlockPassword() {
        return ability.getSupportStatus(27);
    }

    public boolean supportEncryption() {
        return ability.getSupportStatus(24);
    }

    public boolean isVideoSearchSupported() {
        return ability.getSupportStatus(9);
    }

    public boolean isPlaybackSupported() {
        return ability.getSupportStatus(10);
    }

    public boolean isSupport15() {
        return ability.getSupportStatus(15);
    }

    public boolean isTwoWayTalk() {
        return ability.getSupportStatus(20);
    }

    public boolean supportUnlock() {
        return ability.getSupportStatus(16);
    }

    public boolean supportPreview() {
        return ability.getSupportStatus(0);
    }
}
