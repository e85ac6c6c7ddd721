// Stand-in for blankj utilcode (com.blankj.utilcode.util.RomUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

/**
 * ROM facts: isXiaomi() whether this is a Xiaomi (MIUI) device, getRomInfo() the ROM's
 * description, whose getName() is the ROM name (the brand, or the manufacturer when the brand
 * is unknown).
 */
public class RomUtils {

    public static class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    public static RomInfo getRomInfo() {
        String brand = Build.BRAND;
        if (brand == null || brand.isEmpty() || "unknown".equalsIgnoreCase(brand)) {
            brand = Build.MANUFACTURER;
        }
        return new RomInfo(brand == null ? "" : brand);
    }
}
