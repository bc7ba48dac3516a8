/*
 * Gathers device signals for attestation: debugger presence, root or hook indicators, emulator
 * heuristics, and a map of build properties. Package names and the test-keys marker are stored as
 * XOR-masked byte pairs and decoded by xorBytes only when a check runs. The three detection
 * methods each return "1" or "0" and keep a static result that, once set, stays set until the
 * class is unloaded. None of the checks depends on another having run first, and getDeviceData
 * keeps no state.
 */
package com.ralrarex.attestationlibrary.detection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import com.ralrarex.logging.Logger;
import com.ralrarex.logging.LogFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class EnvironmentChecks {

    /**
     * Names the keys used in the map built by getDeviceData, with one constant for each Build or
     * Build.VERSION value that it records.
     */
    enum BuildProperty {
        SDK_INT(""),
        BOARD(""),
        BRAND(""),
        DEVICE(""),
        HARDWARE(""),
        MANUFACTURER(""),
        PRODUCT(""),
        BOOTLOADER(""),
        FINGERPRINT(""),
        USER(""),
        DISPLAY(""),
        HOST(""),
        ID(""),
        MODEL(""),
        SERIAL(""),
        TAGS(""),
        TYPE(""),
        SUPPORTED_ABIS(""),
        BASE_OS(""),
        CODENAME(""),
        INCREMENTAL(""),
        PREVIEW_SDK_INT(""),
        RELEASE(""),
        SECURITY_PATCH("");

        /**
         * Map key under which getDeviceData stores this property's value.
         */
        String key;

        BuildProperty(String key) {
            this.key = key;
        }
    }

    private static final Logger log = LogFactory.getLogger("Approov");

    /**
     * Each entry is decoded with xorBytes and looked up by anyPackageInstalled from checkRooted,
     * and any hit counts as rooted.
     */
    private static final MaskedBytes[] hookPackages = new MaskedBytes[]{ };
    private static final MaskedBytes[] rootPackages = new MaskedBytes[]{ };

    private static final MaskedBytes[] emulatorPackages = new MaskedBytes[]{ };
    private static final MaskedBytes testKeysMarker = new MaskedBytes(new byte[]{ }, new byte[]{ });

    // Once a check has reported true, it keeps reporting true.
    private static boolean rootedResult = false;
    private static boolean debuggerResult = false;
    private static boolean emulatorResult = false;

    /**
     * Reports "1" if a debugger is attached now or was seen by any earlier call, and logs only on
     * the first call that finds one.
     */
    public static String getDebugState() {
        boolean prev = debuggerResult;
        // Because of short-circuiting, once debuggerResult is true the Debug calls are no longer
        // made.
        debuggerResult = debuggerResult || Debug.isDebuggerConnected() || Debug.waitingForDebugger();
        if (debuggerResult) {
            if (!prev) {
                log.info("");
            }
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Every package list is checked, not just until the first hit, and hook, emulator and root
     * packages plus test-keys tags all count toward the one rooted result.
     */
    public static String checkRooted(Context context) {
        boolean rootPackageInstalled = anyPackageInstalled(rootPackages, context);

        boolean hookPackageInstalled = anyPackageInstalled(hookPackages, context);
        boolean emulatorPackageInstalled = anyPackageInstalled(emulatorPackages, context);

        String buildTags = Build.TAGS;
        String testKeysTag = new String(xorBytes(testKeysMarker.value, testKeysMarker.mask));
        // Build.TAGS can be null, so the null guard keeps contains from throwing.
        boolean testKeys = buildTags != null && buildTags.contains(testKeysTag);

        boolean prev = rootedResult;
        rootedResult = rootedResult || rootPackageInstalled || hookPackageInstalled || emulatorPackageInstalled || testKeys;
        if (rootedResult) {
            if (!prev) {
                log.info("");
            }
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Returns true on the first package the PackageManager knows, and false only after every name
     * has failed to resolve.
     */
    private static boolean anyPackageInstalled(MaskedBytes[] packages, Context context) {
        PackageManager pm = context.getPackageManager();
        for (MaskedBytes p: packages) {
            // Decode each package name only when it is checked
            String pack = new String(xorBytes(p.value, p.mask));

            try {
                // getPackageInfo throws NameNotFoundException for a missing package, so reaching
                // the next line means the package is installed.
                pm.getPackageInfo(pack, 0);

                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // Ignore we are looking for packages to exist.
            }
        }
        return false;
    }

    /**
     * Decodes by XORing each byte with the key byte at the same index, so the key must be at least
     * as long as s or indexing throws. For example, 0x5A ^ 0x0F gives 0x55.
     */
    private static byte[] xorBytes(byte[] s, byte[] key) {
        byte[] decrypted = s.clone();
        for(int i = 0; i < s.length; i++) {
            decrypted[i] = (byte)(s[i] ^ key[i]);
        }
        return decrypted;
    }

    /**
     * The else-if chain stops at the first emulator heuristic that matches, so only that one is
     * logged. The serial check below runs no matter what.
     */
    public static String getSdkState() {
        boolean possibleEmulator = false;
        if (Build.BOARD != null && Build.BOARD.equals("generic")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.BRAND != null && Build.BRAND.startsWith("generic")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.DEVICE != null && Build.DEVICE.startsWith("generic")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.HARDWARE != null && Build.HARDWARE.equals("goldfish") &&
                Build.BOARD != null && Build.BOARD.equals("goldfish")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.MODEL != null && Build.MODEL.equals("sdk") ||
                Build.PRODUCT != null && Build.PRODUCT.equals("sdk")) {
            log.info("");
            possibleEmulator = true;
        } else if (Build.FINGERPRINT != null) {
            if (Build.FINGERPRINT.contains("generic/sdk/generic")) {
                log.info("");
                possibleEmulator = true;
            }
        }
        boolean possibleDevice = false;
        // A null serial also sets the sticky emulator result, even though it is tracked apart from
        // possibleEmulator.
        if (Build.SERIAL == null) {
            log.info("");
            possibleDevice = true;
        }

        boolean prev = emulatorResult;
        emulatorResult = emulatorResult || possibleEmulator || possibleDevice;

        if (emulatorResult) {
            if (!prev) {
                log.info("");
            }
            return "1";
        }
        else
            return "0";
    }

    /**
     * Builds a new raw HashMap each call, with numbers turned to strings and newer fields added
     * only on API levels that have them.
     */
    public static Map getDeviceData() {
        Map data = new HashMap();

        data.put(BuildProperty.SDK_INT.key, String.valueOf(Build.VERSION.SDK_INT));
        data.put(BuildProperty.BOARD.key, Build.BOARD);
        data.put(BuildProperty.BRAND.key, Build.BRAND);
        data.put(BuildProperty.DEVICE.key, Build.DEVICE);
        data.put(BuildProperty.HARDWARE.key, Build.HARDWARE);
        data.put(BuildProperty.MANUFACTURER.key, Build.MANUFACTURER);
        data.put(BuildProperty.PRODUCT.key, Build.PRODUCT);
        data.put(BuildProperty.BOOTLOADER.key, Build.BOOTLOADER);
        data.put(BuildProperty.FINGERPRINT.key, Build.FINGERPRINT);
        data.put(BuildProperty.USER.key, Build.USER);
        data.put(BuildProperty.DISPLAY.key, Build.DISPLAY);
        data.put(BuildProperty.HOST.key, Build.HOST);
        data.put(BuildProperty.ID.key, Build.ID);
        data.put(BuildProperty.MODEL.key, Build.MODEL);
        data.put(BuildProperty.SERIAL.key, Build.SERIAL);
        data.put(BuildProperty.TAGS.key, Build.TAGS);
        data.put(BuildProperty.TYPE.key, Build.TYPE);

        if (Build.VERSION.SDK_INT >= 21) {
            // Arrays.toString turns the ABI array into one string, such as "[arm64-v8a,
            // armeabi-v7a]".
            data.put(BuildProperty.SUPPORTED_ABIS.key, Arrays.toString(Build.SUPPORTED_ABIS));
        }

        // These Build.VERSION fields are only read from API level 23, so older devices leave them
        // out of the map.
        if (Build.VERSION.SDK_INT >= 23) {
            data.put(BuildProperty.BASE_OS.key, Build.VERSION.BASE_OS);
            data.put(BuildProperty.CODENAME.key, Build.VERSION.CODENAME);
            data.put(BuildProperty.INCREMENTAL.key, Build.VERSION.INCREMENTAL);
            data.put(BuildProperty.PREVIEW_SDK_INT.key, String.valueOf(Build.VERSION.PREVIEW_SDK_INT));
            data.put(BuildProperty.RELEASE.key, Build.VERSION.RELEASE);
            data.put(BuildProperty.SECURITY_PATCH.key, Build.VERSION.SECURITY_PATCH);
        }

        return data;
    }

    static final class MaskedBytes {
        byte[] value;
        byte[] mask;

        /**
         * Copies both arrays so that later changes to the caller's arrays do not alter the stored
         * masked value.
         */
        private MaskedBytes(byte[] value, byte[] mask) {
            this.value = value.clone();
            this.mask = mask.clone();
        }
    }
}
