package com.taltalia.ubell.publico.entity;

import com.taltalia.publico.entity.QvDeviceAbility;

public class AbilityChecker {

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

    public boolean isSupport17() {
        return ability.getSupportStatus(17);
    }

    public boolean isSupport8() {
        return ability.getSupportStatus(8);
    }

    public boolean isSupport19() {
        return ability.getSupportStatus(19);
    }

    public boolean isSupport27() {
        return ability.getSupportStatus(27);
    }

    public boolean isSupport24() {
        return ability.getSupportStatus(24);
    }

    public boolean isSupport9() {
        return ability.getSupportStatus(9);
    }

    public boolean isSupport10() {
        return ability.getSupportStatus(10);
    }

    public boolean isSupport15() {
        return ability.getSupportStatus(15);
    }

    public boolean isSupport20() {
        return ability.getSupportStatus(20);
    }

    public boolean isSupport16() {
        return ability.getSupportStatus(16);
    }

    public boolean isSupport0() {
        return ability.getSupportStatus(0);
    }
}
