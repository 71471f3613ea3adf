/*
 * Builds a QvDeviceAbility with chosen support types switched on and checks that each
 * AbilityChecker getter reads its own type and no neighbouring one. ChannelTypeSet is built from a
 * channel-type string: "All", a comma list or an empty string. Each case is then checked for the
 * permissions it grants and whether it counts as enabled.
 */
package com.taltalia.ubell.publico.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalia.publico.entity.QvDeviceAbility;

import org.junit.Test;

/** The device ability bits and channel types the preview, unlock and password jobs read through AbilityChecker/ChannelTypeSet. */
public class AbilityCheckerTest {

    /**
     * Starts from an ability with no type set, so called with no arguments every getter should be
     * false. Each type passed is switched on with setSupportStatus.
     */
    private static AbilityChecker checkerWith(int... types) {
        QvDeviceAbility ability = new QvDeviceAbility("uid", null);
        for (int type : types) {
            ability.setSupportStatus(type, true);
        }
        return new AbilityChecker(ability);
    }

    @Test
    public void eachAbilityReadsItsOwnBit() {
        AbilityChecker none = checkerWith();
        assertFalse(none.supportPreview() || none.supportUnlock() || none.supportEncryption() || none.hasUnlockPassword());

        assertTrue(checkerWith(QvDeviceAbility.TYPE_VIDEO_IN).supportPreview());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_UNLOCK).supportUnlock());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_FPS_MODIFY).supportFps());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_MULTI_CHANNEL).supportMultiChannel());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_TWO_WAY_TALK).isTwoWayTalk());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_ENCRYPY_SHA256).supportEncryption());
        // The unlock-password check is expected to follow TYPE_NO_LOGIN_SHARE, not a type of its
        // own.
        assertTrue(checkerWith(QvDeviceAbility.TYPE_NO_LOGIN_SHARE).hasUnlockPassword());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_PICTURE).isVideoSearchSupported());
        assertTrue(checkerWith(QvDeviceAbility.TYPE_RECORD).isPlaybackSupported());

        // a neighbouring bit does not leak into another ability
        AbilityChecker unlockOnly = checkerWith(QvDeviceAbility.TYPE_UNLOCK);
        // With only TYPE_UNLOCK set, the FPS, preview and unlock-password getters must stay false.
        assertFalse(unlockOnly.supportFps() || unlockOnly.supportPreview() || unlockOnly.hasUnlockPassword());
    }

    @Test
    public void channelTypesGrantPermissions() {
        ChannelTypeSet all = new ChannelTypeSet("All");
        assertTrue(all.hasPreviewPermission() && all.hasUnlockPermission() && all.hasF1Permission()
                && all.hasCallGuard() && all.isEnabled());

        // "1,3,4" is expected to grant preview and count as enabled, but to give no unlock, F1 or
        // call-guard permission.
        ChannelTypeSet previewAndPush = new ChannelTypeSet("1,3,4");
        assertTrue(previewAndPush.hasPreviewPermission() && previewAndPush.isEnabled());
        assertFalse(previewAndPush.hasUnlockPermission() || previewAndPush.hasF1Permission() || previewAndPush.hasCallGuard());

        // An empty string grants nothing and is not enabled.
        ChannelTypeSet empty = new ChannelTypeSet("");
        assertFalse(empty.hasPreviewPermission() || empty.isEnabled());
    }
}
