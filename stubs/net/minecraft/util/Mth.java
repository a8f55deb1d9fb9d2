// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** rotLerp: degrees, the short way round. */
    public static float m_14189_(float pt, float from, float to) {
        return from + pt * m_14177_(to - from);
    }

    /** lerp */
    public static float m_14179_(float pt, float from, float to) {
        return from + pt * (to - from);
    }

    /** wrapDegrees to [-180, 180) */
    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** cos */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** clamp */
    public static double m_14008_(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
