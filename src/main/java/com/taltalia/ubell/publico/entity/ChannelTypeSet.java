/*
 * Parses a device's channelTypes string once, in the constructor, into flags for six fixed codes
 * and answers each permission query from those flags; the raw string is kept and is all that
 * equals compares.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelTypeSet {

    /**
     * Keyed by the code strings set in the constructor; the query methods treat a missing key as
     * false.
     */
    private Map<String, Boolean> flags; //各类型是否支持

    private String channelTypes;

    public ChannelTypeSet(String channelTypes) {
        this.channelTypes = channelTypes;
        flags = new HashMap<>();
        // Null or empty input leaves the map empty, so every query returns false.
        if (TextUtils.isEmpty(channelTypes)) {
            return;
        }
        // Exact, case-sensitive match: only the literal All turns on all six codes.
        if (channelTypes.equals("All")) {
            flags.put("1", true);
            flags.put("3", true);
            flags.put("4", true);
            flags.put("1001", true);
            flags.put("1002", true);
            flags.put("1003", true);
        } else {
            flags.put("1", containsType(channelTypes, "1"));
            flags.put("3", containsType(channelTypes, "3"));
            flags.put("4", containsType(channelTypes, "4"));
            flags.put("1001", containsType(channelTypes, "1001"));
            flags.put("1002", containsType(channelTypes, "1002"));
            flags.put("1003", containsType(channelTypes, "1003"));
        }
    }

    public boolean isEnabled() {
        return flags.get("4") != null && flags.get("4");
    }

    public boolean hasCallGuard() {
        return flags.get("1003") != null && flags.get("1003");
    }

    public boolean hasF1Permission() {
        return flags.get("1002") != null && flags.get("1002");
    }

    public boolean hasPreviewPermission() {
        return flags.get("1") != null && flags.get("1");
    }

    public boolean hasUnlockPermission() {
        return flags.get("1001") != null && flags.get("1001");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelTypeSet)) {
            return false;
        }
        ChannelTypeSet other = (ChannelTypeSet) o;
        // An other whose string is null or empty is never equal, even to an instance built from
        // the same string.
        if (TextUtils.isEmpty(other.getChannelTypes())) {
            return false;
        }
        return other.getChannelTypes().equals(this.channelTypes);
    }

    public String getChannelTypes() {
        return channelTypes;
    }

    /** Whether the comma-separated power list holds the power code as a whole number. */
    static boolean containsType(String types, String type) {
        // Splits on runs of non-digits and compares whole numbers, so 1,1001 yields 1 and 1001:
        // code 1 matches, while 100 does not match inside 1001.
        for (String t : types.split("[^0-9]+")) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
