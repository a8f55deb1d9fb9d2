// Stand-in for Forge 47's net.minecraftforge.fml.VersionChecker. No update server is reached: the
// host sets the result that a finished check would give; until then a mod's check is PENDING.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModInfo;

public final class VersionChecker {
    private static final Map<String, CheckResult> RESULTS = new HashMap<>();

    private VersionChecker() {
    }

    public enum Status {
        PENDING, FAILED, UP_TO_DATE, OUTDATED, AHEAD, BETA, BETA_OUTDATED
    }

    /** {@code target} is the newest version, {@code url} where to get it (either may be null). */
    public record CheckResult(Status status, String target, String url) {
    }

    public static CheckResult getResult(IModInfo mod) {
        return RESULTS.getOrDefault(mod.getModId(), new CheckResult(Status.PENDING, null, null));
    }

    public static void setResult(String modId, CheckResult result) {
        RESULTS.put(modId, result);
    }
}
