// Stand-in for blankj utilcode (obfuscated RomUtils, com.blankj.utilcode.util.m): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

/**
 * ROM facts: a() whether this is a Xiaomi (MIUI) device, b() the ROM's description, whose a()
 * is the ROM name (the brand, or the manufacturer when the brand is unknown).
 */
public class m {

    public static class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String a() {
            return name;
        }
    }

    public static boolean a() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    public static RomInfo b() {
        String brand = Build.BRAND;
        if (brand == null || brand.isEmpty() || "unknown".equalsIgnoreCase(brand)) {
            brand = Build.MANUFACTURER;
        }
        return new RomInfo(brand == null ? "" : brand);
    }
}
